/*
 * Stored content of a watermark: name, type, text (with its fields as a comma-separated
 * string) or image file, sizes, opacity, rotation and the partner JSON. Width, height, opacity
 * and rotation are primitives and read 0 when unset.
 */
package com.zalmevel.file.watermark.entity;

/**
 * Stored form of a watermark's content, with the common record columns inherited from
 * BaseCommonEntity. Unlike the request and response forms, it keeps the text fields as one string
 * and sets no string serializer on fileId.
 */
@Deprecated
public class WatermarkContentEntity extends BaseCommonEntity {

    /**
     * Fixed, so serialized forms stay compatible across changes to the class.
     */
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
    /**
     * Primitive, so it can never be null: an unset width or height reads 0.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Held as one comma-separated string, e.g. "name,date". This class does no splitting into the
     * list that WatermarkContentDto and WatermarkContentParam use.
     */
    public String getTextField() {
        return textField;
    }

    public void setTextField(String textField) {
        this.textField = textField;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A percentage per the field comment. As an int it reads 0 when never set, so it cannot tell
     * unset apart from 0 percent.
     */
    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Also an int, so an unset rotation reads 0, which is the same as no rotation.
     */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Boxed, unlike width and height, so a missing font size stays null.
     */
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    /**
     * Raw JSON text, stored and returned without parsing.
     */
    public String getPartnerContent() {
        return partnerContent;
    }

    public void setPartnerContent(String partnerContent) {
        this.partnerContent = partnerContent;
    }
}
