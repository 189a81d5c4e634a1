/*
 * Stored content of a watermark: name, type, text (with its fields as a comma-separated
 * string) or image file, sizes, opacity, rotation and the partner JSON. Width, height, opacity
 * and rotation are primitives and read 0 when unset.
 */
package com.zalmevel.file.watermark.entity;

import lombok.Data;

@Data
@Deprecated
public class WatermarkContentEntity extends BaseCommonEntity {

    private static final long serialVersionUID = 6009318925806113270L;

    // 水印名称
    private String name;
    // 水印类型 text/image
    private String type;
    // 文字内容
    private String textContent;
    // 文字字段，逗号分隔
    private String textField;
    // 图片文件id
    private Long fileId;
    private int width;
    private int height;
    // 不透明度（百分比）
    private int opacity;
    // 旋转角度
    private int rotation;
    // 字体大小
    private Integer size;
    // 颜色
    private String color;
    // 字体
    private String font;
    // 合作方内容(JSON)
    private String partnerContent;
}
