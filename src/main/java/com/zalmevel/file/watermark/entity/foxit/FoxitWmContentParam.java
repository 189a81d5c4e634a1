/*
 * Carries one watermark's settings, with Bean Validation constraints that apply when a validator
 * checks it. Constraints with no groups belong to Default, so the id and name checks run only
 * under Default. The color, opacity and position patterns also run under TextPreviewGroup, and the
 * height, width and position patterns also run under ImgPreviewGroup. Validating with only a
 * preview group therefore accepts a null id or a blank name. Jackson writes id and fileId as JSON
 * strings through ToStringSerializer.
 */
package com.zalmevel.file.watermark.entity.foxit;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.groups.Default;

@Deprecated
public class FoxitWmContentParam {
    /**
     * Id
     */
    @JsonSerialize(using= ToStringSerializer.class)
    @NotNull(message = "id is null")
    private Long id;
    /**
     * 名称
     */
    @NotBlank(message = "watermark name is blank")
    private String name;
    /**
     * 类型
     */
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
    @Pattern(regexp = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$", message = "颜色数据格式错误", groups = {Default.class,TextPreviewGroup.class})
    private String color;
    /**
     * 不透明度（百分比）
     */
    @Pattern(regexp = "^(?:0|[1-9][0-9]?|100)$", message = "不透明度（百分比）为0～100的正整数", groups = {Default.class,TextPreviewGroup.class})
    private String opacity;
    /**
     * These are primitives, so tilt and tiled read as false, and size as 0, when a request leaves
     * them out; a value that was never sent looks the same as an explicit false or 0.
     */
    private boolean tilt;
    private boolean tiled;
    /**
     * 水印高度
     */
    @Pattern(regexp = "^(?:500|[1-4][0-9]{2}|[1-9][0-9]?|0)$", message = "水印高度可选范围:0～500", groups = {Default.class, ImgPreviewGroup.class})
    private String height;
    /**
     * 水印宽度
     */
    @Pattern(regexp = "^(?:500|[1-4][0-9]{2}|[1-9][0-9]?|0)$", message = "水印宽度可选范围:0～500", groups = {Default.class, ImgPreviewGroup.class})
    private String width;
    /**
     * 水平位置
     */
    @Pattern(regexp = "^(?:500|[1-4][0-9]{2}|[1-9][0-9]?|0)$", message = "水平位置可选范围:0～500", groups = {Default.class, ImgPreviewGroup.class, TextPreviewGroup.class})
    private String horizontalPosition;

    /**
     * 垂直位置
     */
    @Pattern(regexp = "^(?:500|[1-4][0-9]{2}|[1-9][0-9]?|0)$", message = "垂直位置可选范围:0～500", groups = {Default.class, ImgPreviewGroup.class, TextPreviewGroup.class})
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
     * fileType, module, tenantKey, partnerContent and objectId carry no constraints and are stored
     * as given. Unlike id and fileId, objectId has no ToStringSerializer, so Jackson writes it as
     * a JSON number.
     */
    private String fileType;

    private String module;

    private String tenantKey;
    private String partnerContent;

    private Long objectId;

    /**
     * Stored as given; null and empty lists both pass, since no constraint is set on it.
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

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    /**
     * Must be non-null under the Default group. In JSON it travels as a string, so 123 is written
     * as "123".
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
     * Jackson derives the property name from this getter and setter pair, so the JSON key is
     * "open", not "isOpen".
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Color must be # followed by exactly 6 or 8 hex digits in either case. "#FF0000" and
     * "#80ff0000" pass; "#F00" and "FF0000" fail.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Opacity is a percent string that matches 0, 1 to 99 without a leading zero, or 100. "0",
     * "45" and "100" pass; "045", "101" and "50%" fail.
     */
    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public List<String> getTextField() {
        return textField;
    }

    public void setTextField(List<String> textField) {
        this.textField = textField;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Height and width use the same digits-only pattern as the positions, but only under Default
     * and ImgPreviewGroup, so a text-preview validation never checks them.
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
     * Lists every field, tenantKey and partnerContent included, so logging this object writes all
     * of them out.
     */
    @Override
    public String toString() {
        return "FoxitWmContentParam{" +
                "id=" + id +
                ", name='" + name + '\'' +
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
                ", fileType='" + fileType + '\'' +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", partnerContent='" + partnerContent + '\'' +
                ", objectId=" + objectId +
                ", frontApplyTo=" + frontApplyTo +
                '}';
    }

    /**
     * Marker for image-preview validation. It selects the height, width and position patterns and
     * leaves id, name, color and opacity unchecked.
     */
    @Deprecated
    public interface ImgPreviewGroup {

    }

    /**
     * Marker for text-preview validation. It selects the color, opacity and position patterns and
     * leaves id, name, height and width unchecked.
     */
    @Deprecated
    public interface TextPreviewGroup {

    }


}
