/*
 * Carries a request to change one watermark's open state, naming the watermark and its content
 * record, the target state, the module and the tenant. It is a plain mutable bean whose fields
 * start as null.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkEnableStatusParam implements Serializable {

    private static final long serialVersionUID = 1302655589379432606L;
    //水印ID
    private Long watermarkId;
    /**
     * This id is set and read like the others but is not printed by toString, so it is absent from
     * logged output.
     */
    private Long watermarkContentId;
    // 水印要修改的开启状态
    private Boolean isOpen;
    // 水印所属模块
    private String module;
    // 租户id
    private String tenantKey;

    public Long getWatermarkContentId() {
        return watermarkContentId;
    }

    public void setWatermarkContentId(Long watermarkContentId) {
        this.watermarkContentId = watermarkContentId;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
    }

    public Boolean getOpen() {
        return isOpen;
    }

    /**
     * The Open accessor names give a bean property called open, matching WatermarkDto.
     */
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
     * The output lists watermarkId, isOpen, module and tenantKey only; watermarkContentId is left
     * out.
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
