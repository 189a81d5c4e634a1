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

@Deprecated
public class WatermarkParam implements Serializable {

    /**
     * Fixed so that Java serialization of this Serializable class keeps the same stream identity;
     * changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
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
    /**
     * Width and height are boxed and carry no constraint here, so they stay null when the request
     * omits them, and any integer, including zero or a negative number, is accepted.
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
    private List<String> textFieldList;
    // 文件Id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long fileId;
    /**
     * Module, tenant key and employee id are plain values with no validation; nothing in this
     * class fills them, so they hold only what the caller or the deserializer sets.
     */
    private String module;
    private String tenantKey;
    private Long employeeId;
    // 水印归属方名称
    private String partnerType;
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

    /**
     * Returns null rather than false when the switch was not supplied, so unboxing it into a
     * boolean, as in if (param.getOpen()), throws NullPointerException for such a request.
     */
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

    /**
     * Opacity is an Integer here with no range check, unlike the pattern-checked String in
     * WpsWatermarkParam, so values outside 0 to 100 pass through unchanged.
     */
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
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * field.
     */
    public List<String> getTextFieldList() {
        return textFieldList;
    }

    public void setTextFieldList(List<String> textFieldList) {
        this.textFieldList = textFieldList;
    }

    /**
     * Because the field carries ToStringSerializer, Jackson writes it as a JSON string, e.g.
     * "fileId":"1234567890123456789", which keeps all digits for JavaScript clients whose numbers
     * lose precision above 2^53.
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

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }

    public String getPartnerContent() {
        return partnerContent;
    }

    public void setPartnerContent(String partnerContent) {
        this.partnerContent = partnerContent;
    }

    /**
     * Prints all 21 fields, including tenantKey and partnerContent in full, so anything that logs
     * this object logs them too.
     */
    @Override
    public String toString() {
        // Null strings concatenate as the text null, so an absent name prints as name='null', the
        // same output as a name that is literally "null".
        return "WatermarkParam{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", open=" + open +
                ", view=" + view +
                ", download=" + download +
                ", print=" + print +
                ", size=" + size +
                ", color='" + color + '\'' +
                ", font='" + font + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", opacity=" + opacity +
                ", rotation=" + rotation +
                ", textContent='" + textContent + '\'' +
                ", textFieldList=" + textFieldList +
                ", fileId=" + fileId +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", employeeId=" + employeeId +
                ", partnerType='" + partnerType + '\'' +
                ", partnerContent='" + partnerContent + '\'' +
                '}';
    }
}
