/*
 * A watermark's content as returned to callers: text or image settings, the text fields as a
 * list (empty when none), the partner JSON and the change log of the last update.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class WatermarkContentDto implements Serializable {

    private static final long serialVersionUID = -2461537986436902115L;

    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    // 水印名称
    private String name;
    // 水印类型 text/image
    private String type;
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
    // 图片文件id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long fileId;
    // 文字内容
    private String textContent;
    // 文字字段
    private List<String> textField = new ArrayList<>();
    // 模块
    private String module;
    // 合作方内容(JSON)
    private String partnerContent;
    // 操作日志
    private WatermarkLog watermarkLog;
}
