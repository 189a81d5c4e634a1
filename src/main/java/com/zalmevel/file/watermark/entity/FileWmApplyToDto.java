/*
 * Carries a request to set where one watermark applies, through preview, download and print flags,
 * scoped to a module, tenant and employee, with a WatermarkLog attached. The flags are Boolean
 * wrappers, so each can be true, false or null, and callers must handle null before unboxing.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 水印应用参数信息
 **/
@Deprecated
public class FileWmApplyToDto implements Serializable {

    private static final long serialVersionUID = -4452176918198044950L;
    /**
     * 水印id
     */
    private Long watermarkId;
    /**
     * 预览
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
     * 模块
     */
    private String module;
    /**
     * 租户
     */
    private String tenantKey;
    /**
     * 用户id
     */
    private Long employeeId;

    /**
     * 日志
     */
    private WatermarkLog watermarkLog;

    /**
     * Returns the attached log object as stored; null when none was set.
     */
    public WatermarkLog getWatermarkLog() {
        return watermarkLog;
    }

    public void setWatermarkLog(WatermarkLog watermarkLog) {
        this.watermarkLog = watermarkLog;
    }


    /**
     * May return null; unboxing it directly in an if throws NullPointerException.
     */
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
     * Identifies which watermark the three flags belong to.
     */
    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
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


}
