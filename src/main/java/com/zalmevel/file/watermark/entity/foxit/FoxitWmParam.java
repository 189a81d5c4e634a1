/*
 * Holds the settings for a watermark request that has no id field, with Bean Validation
 * constraints that apply when a validator checks it. Unlike FoxitWmContentParam, every constraint
 * here sits in the Default group only, so one Default validation checks name, type, color,
 * opacity, height, width and positions together; there are no preview groups. Name and type must
 * be non-blank, and fileId is written to JSON as a string through ToStringSerializer.
 */
package com.zalmevel.file.watermark.entity.foxit;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

@Deprecated
public class FoxitWmParam {

    /**
     * 名称
     */
    @NotBlank(message = "watermark name is blank")
    private String name;
    /**
     * 类型
     */
    @NotBlank(message = "watermark type is blank")
    private String type;

    /**
     * 开启
     */
    private Boolean isOpen;
    /**
     * 查看
     */
    private Boolean view;
    /**
     * 下载
     */
    private Boolean download;
    /**
     * 打印
     */
    private Boolean print;

    /**
     * 字体大小
     */
    private int size;
    /**
     * 颜色
     */
    @Pattern(regexp = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$", message = "颜色数据格式错误")
    private String color;
    /**
     * 不透明度（百分比）
     */
    @Pattern(regexp = "^(?:0|[1-9][0-9]?|100)$", message = "不透明度（百分比）为0～100的正整数")
    private String opacity;
    /**
     * These primitives default to false when left out of a request, just as size defaults to 0, so
     * an absent value cannot be told from an explicit false or 0.
     */
    private boolean tilt;
    private boolean tiled;

    /**
     * 水印高度
     */
    @Pattern(regexp = "^(?:500|[1-4]\\d{2}|[1-9]\\d?|0)$", message = "水印高度可选范围:0～500")
    private String height;
    /**
     * 水印宽度
     */
    @Pattern(regexp = "^(?:500|[1-4]\\d{2}|[1-9]\\d?|0)$", message = "水印宽度可选范围:0～500")
    private String width;
    /**
     * 水平位置
     */
    @Pattern(regexp = "^(?:500|[1-4]\\d{2}|[1-9]\\d?|0)$", message = "水平位置可选范围:0～500")
    private String horizontalPosition;

    /**
     * 垂直位置
     */
    @Pattern(regexp = "^(?:500|[1-4]\\d{2}|[1-9]\\d?|0)$", message = "垂直位置可选范围:0～500")
    private String verticalPosition;

    /**
     * 文字内容
     */
    private String textContent;

    /**
     * 文字字段
     */
    private List<String> textField;

    /**
     * 文件Id
     */
    @JsonSerialize(using= ToStringSerializer.class)
    private Long fileId;

    /**
     * module, tenantKey and partnerContent carry no constraints and are stored as given, null
     * included.
     */
    private String module;

    private String tenantKey;
    private String partnerContent;

    /**
     * Stored as given with no constraint. Unlike FoxitWmContentParam, this class has no objectId
     * or fileType.
     */
    private List<String> frontApplyTo;
    public String getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(String horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public String getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(String verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public List<String> getFrontApplyTo() {
        return frontApplyTo;
    }

    public void setFrontApplyTo(List<String> frontApplyTo) {
        this.frontApplyTo = frontApplyTo;
    }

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

    /**
     * The getOpen/setOpen pair makes Jackson use the JSON key "open" for isOpen.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    public Boolean getDownload() {
        return download;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public Boolean getPrint() {
        return print;
    }

    public void setPrint(Boolean print) {
        this.print = print;
    }

    /**
     * Size has no constraint, so zero or negative values pass through as set.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Color must be # plus exactly 6 or 8 hex digits in either case. "#00ff00" passes; "#0f0"
     * fails.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Opacity accepts "0", "1" to "99" without a leading zero, and "100". "100.0" and "07" fail.
     */
    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public boolean isTilt() {
        return tilt;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    public boolean isTiled() {
        return tiled;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public List<String> getTextField() {
        return textField;
    }

    public void setTextField(List<String> textField) {
        this.textField = textField;
    }

    /**
     * Written to JSON as a string, so 42 becomes "42".
     */
    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getPartnerContent() {
        return partnerContent;
    }

    public void setPartnerContent(String partnerContent) {
        this.partnerContent = partnerContent;
    }

    /**
     * Height and width use the same digits-only pattern as the positions and are checked whenever
     * Default validation runs.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Prints every field, tenantKey and partnerContent included.
     */
    @Override
    public String toString() {
        return "FoxitWmParam{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isOpen=" + isOpen +
                ", view=" + view +
                ", download=" + download +
                ", print=" + print +
                ", size=" + size +
                ", color='" + color + '\'' +
                ", opacity='" + opacity + '\'' +
                ", tilt=" + tilt +
                ", tiled=" + tiled +
                ", height='" + height + '\'' +
                ", width='" + width + '\'' +
                ", horizontalPosition='" + horizontalPosition + '\'' +
                ", verticalPosition='" + verticalPosition + '\'' +
                ", textContent='" + textContent + '\'' +
                ", textField=" + textField +
                ", fileId=" + fileId +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", partnerContent='" + partnerContent + '\'' +
                ", frontApplyTo=" + frontApplyTo +
                '}';
    }
}
