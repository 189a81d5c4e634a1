/*
 * Models a stored watermark record on top of BaseCommonEntity, adding the open switch, a numeric
 * owner side, the module, an apply-to object and a nested content entity. Unlike WatermarkDto,
 * partnerType here is an Integer and the targets are a WatermarkApplyTo rather than a string list.
 * Moving data between the two types therefore needs explicit conversion. WatermarkLog holds two
 * instances of this class as a before and after pair.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkEntity extends BaseCommonEntity implements Serializable {

    private static final long serialVersionUID = 1477768677075810418L;

    // 是否开启水印
    private Boolean isOpen;
    // 水印归属方
    private Integer partnerType;
    // 水印所属模块
    private String  module;
    // 水印适用于
    private WatermarkApplyTo watermarkApplyTo;
    // 水印内容
    private WatermarkContentEntity watermarkContent;
    /**
     * excludeId is only stored and returned here. Nothing in this class reads it.
     */
    private Long excludeId;

    public Boolean getOpen() {
        return isOpen;
    }

    /**
     * Setting null is allowed, so a stored record can carry no open state at all.
     */
    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public Integer getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(Integer partnerType) {
        this.partnerType = partnerType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public WatermarkApplyTo getWatermarkApplyTo() {
        return watermarkApplyTo;
    }

    public void setWatermarkApplyTo(WatermarkApplyTo watermarkApplyTo) {
        this.watermarkApplyTo = watermarkApplyTo;
    }

    public WatermarkContentEntity getWatermarkContent() {
        return watermarkContent;
    }

    public void setWatermarkContent(WatermarkContentEntity watermarkContent) {
        this.watermarkContent = watermarkContent;
    }

    public Long getExcludeId() {
        return excludeId;
    }

    public void setExcludeId(Long excludeId) {
        this.excludeId = excludeId;
    }

    /**
     * Only this class's own fields are printed; any fields inherited from BaseCommonEntity are not
     * included.
     */
    @Override
    public String toString() {
        return "WatermarkEntity{" +
                "isOpen=" + isOpen +
                ", partnerType=" + partnerType +
                ", module='" + module + '\'' +
                ", watermarkApplyTo=" + watermarkApplyTo +
                ", watermarkContent=" + watermarkContent +
                ", excludeId=" + excludeId +
                '}';
    }
}
