/*
 * Request for the content of one watermark, scoped to an apply-to action, employee, tenant and
 * module, and tied to a file and a business object id. applyTo is typed as ApplyToEnum, so it can
 * hold only one of that enum's constants or null. The file and object id are plain references with
 * no checks.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.constant.ApplyToEnum;

import java.io.Serializable;

/**
 * 请求水印内容的参数
 */
@Deprecated
public class RemoteWmContentParam implements Serializable {

    private static final long serialVersionUID = 1592562766636532551L;

    /**
     * 水印id
     */
    private Long watermarkId;

    /**
     * 应用对象：预览、下载、打印 具体查看  {@link com.zalmevel.file.watermark.constant.ApplyToEnum}
     */
    private ApplyToEnum applyTo;

    /**
     * 员工id
     */
    private Long employeeId;

    /**
     * 租户
     */
    private String tenantKey;
    /**
     * 模块
     */
    private String module;

    /**
     * 文件
     */
    private FileObj fileObj;

    /**
     * 业务ID
     */
    private Long objectId;

    /**
     * Null until set; zero is not treated specially here.
     */
    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    /**
     * Returned as stored: the same FileObj reference that was set.
     */
    public FileObj getFileObj() {
        return fileObj;
    }

    public void setFileObj(FileObj fileObj) {
        this.fileObj = fileObj;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
    }

    /**
     * Returns the enum constant or null; switch on it only after a null check, since switching on
     * null throws.
     */
    public ApplyToEnum getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(ApplyToEnum applyTo) {
        this.applyTo = applyTo;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Leaves out fileObj and objectId, so logs of this object show neither.
     */
    @Override
    public String toString() {
        return "RemoteWmContentParam{" +
                "watermarkId=" + watermarkId +
                ", applyTo=" + applyTo +
                ", employeeId=" + employeeId +
                ", tenantKey='" + tenantKey + '\'' +
                ", module='" + module + '\'' +
                '}';
    }
}
