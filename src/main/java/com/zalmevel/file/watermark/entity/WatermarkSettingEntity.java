/*
 * Holds one watermark's settings on top of BaseEntity: name, type, enable status, preview and
 * download switches, owning module, description, text content, text field mappings and an image
 * file id. Unlike the deprecated beans beside it, it uses typed values for the type
 * (WatermarkTypeEnum) and the module (EntityType) instead of strings. It does not override
 * toString, so it inherits whatever toString its parent chain provides.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.file.watermark.constant.WatermarkTypeEnum;
import com.zalmevel.teams.domain.EntityType;

/**
 * 水印设置实体
 */
public class WatermarkSettingEntity extends BaseEntity {
    // 水印名称
    private String watermarkName;
    // 水印类型
    private WatermarkTypeEnum watermarkType;
    // 启用状态
    private Boolean enableStatus;
    // 预览类 是否启用
    private Boolean applyToPreview;
    // 文件类下载是否启用
    private Boolean applyToDownload;
    // 水印的所属模块
    private EntityType owningModule;
    // 水印描述
    private String watermarkDescription;
    // 文字内容
    private String textContent;
    // 存储内置字段映射对应值
    private String textFields;
    // 图片文件ID
    private Long imageFileId;

    public String getWatermarkName() {
        return watermarkName;
    }

    public void setWatermarkName(String watermarkName) {
        this.watermarkName = watermarkName;
    }

    /**
     * The type is an enum, so only defined constants or null can be stored.
     */
    public WatermarkTypeEnum getWatermarkType() {
        return watermarkType;
    }

    public void setWatermarkType(WatermarkTypeEnum watermarkType) {
        this.watermarkType = watermarkType;
    }

    /**
     * The three switches are Booleans, so null is a third state distinct from false. Callers must
     * test for null before unboxing.
     */
    public Boolean getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(Boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    public Boolean getApplyToPreview() {
        return applyToPreview;
    }

    public void setApplyToPreview(Boolean applyToPreview) {
        this.applyToPreview = applyToPreview;
    }

    public Boolean getApplyToDownload() {
        return applyToDownload;
    }

    public void setApplyToDownload(Boolean applyToDownload) {
        this.applyToDownload = applyToDownload;
    }

    public String getWatermarkDescription() {
        return watermarkDescription;
    }

    public void setWatermarkDescription(String watermarkDescription) {
        this.watermarkDescription = watermarkDescription;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * The mappings are kept as one string and never parsed here, so the code that writes it and
     * the code that reads it must agree on its format.
     */
    public String getTextFields() {
        return textFields;
    }

    public void setTextFields(String textFields) {
        this.textFields = textFields;
    }

    /**
     * Holds only the id of an image file, not the file itself; it is null until set.
     */
    public Long getImageFileId() {
        return imageFileId;
    }

    public void setImageFileId(Long imageFileId) {
        this.imageFileId = imageFileId;
    }

    /**
     * The module is typed as EntityType rather than a free string, unlike the module fields of the
     * older beans.
     */
    public EntityType getOwningModule() {
        return owningModule;
    }

    public void setOwningModule(EntityType owningModule) {
        this.owningModule = owningModule;
    }
}
