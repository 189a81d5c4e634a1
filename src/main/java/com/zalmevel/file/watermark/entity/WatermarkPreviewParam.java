/*
 * Carries the input for building a watermark preview: caller ids, module, tenant, target object,
 * the content to render, the file type and the owner side. fileType starts as "image" when the
 * object is constructed, and every other field starts as null. Jackson fills only the properties
 * present in the JSON, so a request that omits fileType keeps "image".
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkPreviewParam implements Serializable {
    private static final long serialVersionUID = -31308055138237508L;
    /**
     * eteamsId is stored as given alongside employeeId; this class does not relate the two.
     */
    private String eteamsId;
    private Long employeeId;
    private String module;
    private String tenantKey;
    private Long objectId;
    // 要预览的水印内容
    private WatermarkContentParam watermarkContentParam;
    // 预览文件类型，默认为图片
    private String fileType = "image";
    // 水印归属方
    private Integer watermarkPartnerType;

    /**
     * The owner side is an Integer, so null means no value was supplied.
     */
    public Integer getWatermarkPartnerType() {
        return watermarkPartnerType;
    }

    public void setWatermarkPartnerType(Integer watermarkPartnerType) {
        this.watermarkPartnerType = watermarkPartnerType;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getEteamsId() {
        return eteamsId;
    }

    public void setEteamsId(String eteamsId) {
        this.eteamsId = eteamsId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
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

    public WatermarkContentParam getWatermarkContentParam() {
        return watermarkContentParam;
    }

    public void setWatermarkContentParam(WatermarkContentParam watermarkContentParam) {
        this.watermarkContentParam = watermarkContentParam;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * The "image" default holds only until this setter runs. setFileType(null) replaces it with
     * null and does not restore the default.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * watermarkPartnerType is not printed.
     */
    @Override
    public String toString() {
        return "WatermarkPreviewParam{" +
                "eteamsId='" + eteamsId + '\'' +
                ", employeeId=" + employeeId +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", objectId=" + objectId +
                ", watermarkContentParam=" + watermarkContentParam +
                ", fileType='" + fileType + '\'' +
                '}';
    }
}
