/*
 * Request body for setting where a watermark applies. It holds the watermark id and a separate
 * watermarkContentId, the preview, download and print flags, and the module, tenant and employee
 * that scope the change. Every field is a wrapper type, so any of them may be null, and the class
 * does no validation.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 水印配置应用接口参数体
 **/
@Deprecated
public class WatermarkApplyToParam implements Serializable {
    private static final long serialVersionUID = 6583109464943779801L;
    /**
     * 水印id
     */
    private Long watermarkId;

    /**
     * An id distinct from watermarkId; nothing here links the two or checks them.
     */
    private Long watermarkContentId;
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

    public Long getWatermarkContentId() {
        return watermarkContentId;
    }

    public void setWatermarkContentId(Long watermarkContentId) {
        this.watermarkContentId = watermarkContentId;
    }

    /**
     * Boolean wrappers: null is a third state next to true and false, and unboxing null throws.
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

    /**
     * Null when no employee was set.
     */
    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }
}
