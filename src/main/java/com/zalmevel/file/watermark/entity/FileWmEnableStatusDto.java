/*
 * Carries a request to turn one watermark on or off within a module and tenant, together with a
 * WatermarkLog. The open flag is a Boolean wrapper, so it can be null as well as true or false.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 水印启用状态参数
 **/
@Deprecated
public class FileWmEnableStatusDto implements Serializable {
    private static final long serialVersionUID = -7806061327378854074L;
    /**
     * 水印id
     */
    private Long watermarkId;
    /**
     * 是否启用
     */
    private Boolean isOpen;

    /**
     * 模块
     */
    private String module;
    /**
     * 租户
     */
    private String tenantKey;

    /**
     * 日志
     */
    private WatermarkLog watermarkLog;

    /**
     * Returned as stored; null when no log was attached.
     */
    public WatermarkLog getWatermarkLog() {
        return watermarkLog;
    }

    public void setWatermarkLog(WatermarkLog watermarkLog) {
        this.watermarkLog = watermarkLog;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
    }

    /**
     * Named getOpen and setOpen although the field is isOpen, so bean tools see a property called
     * open.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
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
     * Prints the id, flag, module and tenant; the log object is not included.
     */
    @Override
    public String toString() {
        return "WatermarkEnableStatusParam{" +
                "watermarkId=" + watermarkId +
                ", isOpen=" + isOpen +
                ", module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                '}';
    }
}
