/*
 * Watermark content sent to update, preview and apply a watermark. Sizes and opacity are
 * nullable; the appliers fall back to their own defaults.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class WatermarkContentParam implements Serializable {

    private static final long serialVersionUID = 1852270439581026473L;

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
    // 文字内容
    private String textContent;
    // 文字字段
    private List<String> textField;
    // 图片文件id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long fileId;
    // 预览对象id
    private Long objectId;
    // 预览文件类型
    private String fileType;
    private String module;
    private String tenantKey;
    // 合作方内容(JSON)
    private String partnerContent;
    private Long employeeId;
    // 客户端信息
    private ClientMessage clientMessage;
}
