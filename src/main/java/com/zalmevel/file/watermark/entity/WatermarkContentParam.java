/*
 * Watermark content sent to update, preview and apply a watermark. Sizes and opacity are
 * nullable; the appliers fall back to their own defaults.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * Request form of a watermark's content. Besides the content, it carries the context needed to
 * preview or apply it: object, file type, module, tenant, employee and client information. Every
 * number is boxed, so an absent JSON property stays null. Only id and fileId are written to JSON
 * as strings; objectId and employeeId are written as numbers.
 */
@Deprecated
public class WatermarkContentParam implements Serializable {

    /**
     * Fixed, so serialized forms stay compatible across changes to the class.
     */
    private static final long serialVersionUID = 1852270439581026473L;

    /**
     * The string serializer affects only how JSON writes the value; in Java the field is still a
     * Long.
     */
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
    /**
     * Boxed and nullable; no check here that width or height is positive.
     */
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
    /**
     * No default is set here, and module and tenantKey are taken as sent.
     */
    private String module;
    private String tenantKey;
    // 合作方内容(JSON)
    private String partnerContent;
    /**
     * Boxed; it stays null when a request omits it.
     */
    private Long employeeId;
    // 客户端信息
    private ClientMessage clientMessage;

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

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * No default list, unlike WatermarkContentDto, so this returns null when the request omits the
     * property.
     */
    public List<String> getTextField() {
        return textField;
    }

    /**
     * Stores the caller's list as it is, without copying.
     */
    public void setTextField(List<String> textField) {
        this.textField = textField;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    /**
     * Used together with fileType when previewing, per the field comments; both are null for a
     * plain update.
     */
    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    /**
     * Raw JSON text, passed along without parsing.
     */
    public String getPartnerContent() {
        return partnerContent;
    }

    public void setPartnerContent(String partnerContent) {
        this.partnerContent = partnerContent;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Null unless the request supplies it.
     */
    public ClientMessage getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(ClientMessage clientMessage) {
        this.clientMessage = clientMessage;
    }
}
