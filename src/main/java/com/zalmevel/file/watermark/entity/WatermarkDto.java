/*
 * Holds one watermark's settings as exchanged with callers: its id, name and type, the open
 * switch, separate switches for preview, download and print, module, owner side, default flag,
 * nested content, a change log and the list of targets it applies to. Every field stays null until
 * its setter is called, and no method checks or derives anything. Readers must therefore handle
 * null for each value, including the Boolean switches.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class WatermarkDto implements Serializable {

    /**
     * The fixed serialVersionUID keeps Java-serialized instances readable after recompiling.
     * Changing it makes existing serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5528231705173764946L;
    /**
     * Jackson writes id as a JSON string, so 1234567890123456789 is sent as "1234567890123456789".
     * This keeps the value exact for JavaScript clients, whose numbers lose precision above 2^53.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    private Long id;
    //水印名称
    private String name;
    //水印类型
    private String type;
    //是否开启水印
    private Boolean isOpen;
    //预览是否启用
    private Boolean view;
    //下载是否启用
    private Boolean download;
    //打印是否启用
    private Boolean print;
    //水印所属模块
    private String module;
    //水印归属方
    private String partnerType;
    //是否为默认水印
    private Boolean defaultWatermark;
    //水印内容
    private WatermarkContentDto watermarkContent;
    //操作日志
    private WatermarkLog watermarkLog;
    //适用于
    private List<String> frontApplyTo;

    /**
     * The list is stored and returned by reference, not copied. A caller that changes the returned
     * list changes this object's state.
     */
    public List<String> getFrontApplyTo() {
        return frontApplyTo;
    }

    public void setFrontApplyTo(List<String> frontApplyTo) {
        this.frontApplyTo = frontApplyTo;
    }

    public WatermarkLog getWatermarkLog() {
        return watermarkLog;
    }

    public void setWatermarkLog(WatermarkLog watermarkLog) {
        this.watermarkLog = watermarkLog;
    }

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
     * These accessors are named Open rather than IsOpen, so bean introspection such as Jackson's
     * exposes the property as open, not isOpen. Renaming them changes the JSON key.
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

    public WatermarkContentDto getWatermarkContent() {
        return watermarkContent;
    }

    public void setWatermarkContent(WatermarkContentDto watermarkContent) {
        this.watermarkContent = watermarkContent;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }

    public Boolean getDefaultWatermark() {
        return defaultWatermark;
    }

    public void setDefaultWatermark(Boolean defaultWatermark) {
        this.defaultWatermark = defaultWatermark;
    }

    /**
     * Every field is printed. String fields are wrapped in single quotes, and null shows as the
     * word null. Content and log use their own toString, so the log's two nested entities can make
     * this output long.
     */
    @Override
    public String toString() {
        return "WatermarkDto{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isOpen=" + isOpen +
                ", view=" + view +
                ", download=" + download +
                ", print=" + print +
                ", module='" + module + '\'' +
                ", partnerType='" + partnerType + '\'' +
                ", defaultWatermark=" + defaultWatermark +
                ", watermarkContent=" + watermarkContent +
                ", watermarkLog=" + watermarkLog +
                ", frontApplyTo=" + frontApplyTo +
                '}';
    }
}
