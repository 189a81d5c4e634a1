/*
 * Request for the watermark that applies to a file. It carries the FileObj, the apply-to action as
 * a string, the employee, the tenant and the type of the source screen. Unlike
 * RemoteWmContentParam, applyTo here is plain text, so nothing limits it to ApplyToEnum values.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.eteams.file.client.file.FileObj;

import java.io.Serializable;

/**
 * 请求水印信息的参数
 */
@Deprecated
public class RemoteWatermarkParam implements Serializable {
    private static final long serialVersionUID = -9165980493770572109L;

    /**
     * Held as passed; null until setFileObj is called.
     */
    private FileObj fileObj;
    /**
     * 应用对象：预览、下载、打印 具体查看  {@link com.zalmevel.file.watermark.constant.ApplyToEnum}
     */
    private String applyTo;
    /**
     * 员工id
     */
    private Long employeeId;
    /**
     * 租户ID
     */
    private String tenantKey;

    /**
     * 来源界面的类型
     */
    private String watermarkType;

    public FileObj getFileObj() {
        return fileObj;
    }

    public void setFileObj(FileObj fileObj) {
        this.fileObj = fileObj;
    }

    public String getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    /**
     * Wrapper Long, so an unset id is null.
     */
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

    /**
     * Free text; no set of allowed values is enforced here.
     */
    public String getWatermarkType() {
        return watermarkType;
    }

    public void setWatermarkType(String watermarkType) {
        this.watermarkType = watermarkType;
    }

    /**
     * Includes fileObj through its own toString, so the log output depends on that class.
     */
    @Override
    public String toString() {
        return "RemoteWatermarkParam{" +
                "fileObj=" + fileObj +
                ", applyTo='" + applyTo + '\'' +
                ", employeeId=" + employeeId +
                ", tenantKey='" + tenantKey + '\'' +
                ", watermarkType='" + watermarkType + '\'' +
                '}';
    }
}
