/*
 * View of a watermark's apply-to settings: three Boolean flags for preview, download and print.
 * The id, creator, timestamps, delete type and tenant are inherited from BaseCommonEntity.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 水印配置【应用于】视图
 */
@Deprecated
public class WatermarkApplyTo extends BaseCommonEntity implements Serializable {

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
     * Each flag may be null as well as true or false.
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
     * Combines the three flags with values read through the inherited getters, so it shows
     * whatever the base class holds.
     */
    @Override
    public String toString() {
        return "WatermarkApplication{" +
                "id='" + getId() + '\'' +
                ", view=" + view +
                ", download=" + download +
                ", print=" + print +
                ", creator=" + getCreator() +
                ", createTime=" + getCreateTime() +
                ", updateTime=" + getUpdateTime() +
                ", deleteType=" + getDeleteType() +
                ", tenantKey=" + getTenantKey() +
                '}';
    }
}
