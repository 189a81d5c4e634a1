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
    /**
     * Module, tenant key and partner content carry no constraint and stay null unless the request
     * or the caller sets them.
     */
    private String module;
    private String tenantKey;
    private String partnerContent;
    // 应用于
    private List<String> frontApplyTo;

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

    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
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
     * Size is a primitive int with no constraint, so an omitted size arrives as 0.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Once validated, color is # followed by exactly 6 or 8 hex digits in either case: "#ff0000"
     * and "#FF000080" pass, while "#F00" and "FF0000" fail.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Opacity must be 0, a one- or two-digit number without a leading zero, or 100: "0", "7", "99"
     * and "100" pass, while "05", "101" and "-1" fail. Only after validation is it sure to parse
     * as a number.
     */
    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    /**
     * Scale accepts 10 to 99, 100 to 499, or exactly 500: "10" and "500" pass, while "9", "010"
     * and "501" fail. It is checked in Default and ImgPreviewGroup, not in TextPreviewGroup.
     */
    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Washout is a Boolean that stays null when omitted, while tilt and tiled are primitives that
     * read false.
     */
    public Boolean getWashout() {
        return washout;
    }

    public void setWashout(Boolean washout) {
        this.washout = washout;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Width and height need at least three digits with no leading zero, so "100" and "2048" pass
     * while "99" and "0100" fail; the pattern sets no upper bound, so a twenty-digit string also
     * passes.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<String> getTextField() {
        return textField;
    }

    public void setTextField(List<String> textField) {
        this.textField = textField;
    }

    /**
     * With ToStringSerializer, Jackson writes fileId as a JSON string, e.g.
     * "fileId":"1234567890123456789", so JavaScript clients keep every digit.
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

    public List<String> getFrontApplyTo() {
        return frontApplyTo;
    }

    public void setFrontApplyTo(List<String> frontApplyTo) {
        this.frontApplyTo = frontApplyTo;
    }

    /**
     * Prints all 23 fields, tenantKey and partnerContent included, with null strings shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "WpsWatermarkParam{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", open=" + open +
                ", view=" + view +
                ", download=" + download +
                ", print=" + print +
                ", size=" + size +
                ", color='" + color + '\'' +
                ", opacity='" + opacity + '\'' +
                ", scale='" + scale + '\'' +
                ", washout=" + washout +
                ", tilt=" + tilt +
                ", tiled=" + tiled +
                ", position='" + position + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", textContent='" + textContent + '\'' +
                ", textField=" + textField +
                ", fileId=" + fileId +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", partnerContent='" + partnerContent + '\'' +
                ", frontApplyTo=" + frontApplyTo +
                '}';
    }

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
