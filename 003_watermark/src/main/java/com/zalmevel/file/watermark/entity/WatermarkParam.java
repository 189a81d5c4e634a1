/*
 * A watermark configuration to save. The partner is given by name ("local"/"wps"/"foxit") and
 * the text fields as a list; name and type are required.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
@Deprecated
public class WatermarkParam implements Serializable {

    private static final long serialVersionUID = -6383440745139781092L;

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
    private Integer size;
    // 颜色
    private String color;
    // 字体
    private String font;
    private Integer width;
    private Integer height;
    // 不透明度（百分比）
    private Integer opacity;
    // 旋转角度
    private Integer rotation;
    // 文字内容
    private String textContent;
    // 文字字段
    private List<String> textFieldList;
    // 文件Id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long fileId;
    private String module;
    private String tenantKey;
    private Long employeeId;
    // 水印归属方名称
    private String partnerType;
    // 合作方内容(JSON)
    private String partnerContent;
}
