/*
 * A WPS watermark configuration to save; all checks run in the Default group, and also in the
 * preview group that WpsWMContentParam uses for the field.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;
import javax.validation.groups.Default;

import lombok.Data;

@Data
@Deprecated
public class WpsWatermarkParam {
    // 名称
    @NotBlank(message = "watermark name is blank")
    private String name;
    // 类型
    @NotBlank(message = "watermark type is blank")
    private String type;
    // 开启
    private Boolean open;
    // 查看
    private Boolean view;
    // 下载
    private Boolean download;
    // 打印
    private Boolean print;
    // 字体大小
    private int size;
    // 颜色
    @Pattern(regexp = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$", message = "颜色数据格式错误", groups = {Default.class, TextPreviewGroup.class})
    private String color;
    // 不透明度（百分比）
    @Pattern(regexp = "^(?:0|[1-9][0-9]?|100)$", message = "不透明度（百分比）为0～100的正整数", groups = {Default.class, TextPreviewGroup.class})
    private String opacity;
    // 缩放（百分比）
    @Pattern(regexp = "^(?:[1-9][0-9]|[1-4][0-9]{2}|500)$", message = "缩放（百分比）为10～500的正整数", groups = {Default.class, ImgPreviewGroup.class})
    private String scale;
    // 水印淡化
    private Boolean washout;
    // 倾斜
    private boolean tilt;
    // 平铺
    private boolean tiled;
    // 水印位置
    private String position;
    // 水印宽度
    @Pattern(regexp = "^[1-9][0-9]{2,}$", message = "水印宽度为大于等于100的正整数", groups = {Default.class, ImgPreviewGroup.class})
    private String width;
    // 水印高度
    @Pattern(regexp = "^[1-9][0-9]{2,}$", message = "水印高度为大于等于100的正整数", groups = {Default.class, ImgPreviewGroup.class})
    private String height;
    // 文字内容
    private String textContent;
    // 文字字段
    private List<String> textField;
    // 文件Id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long fileId;
    private String module;
    private String tenantKey;
    private String partnerContent;
    // 应用于
    private List<String> frontApplyTo;

    /**
     * 图片水印预览校验
     */
    public interface ImgPreviewGroup {
    }

    /**
     * 文字水印预览校验
     */
    public interface TextPreviewGroup {
    }
}
