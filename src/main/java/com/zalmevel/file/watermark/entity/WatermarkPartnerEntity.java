/*
 * Links a module to an owner side on top of BaseCommonEntity. partnerType is a primitive int, so
 * an unset value reads as 0 rather than null.
 */
package com.zalmevel.file.watermark.entity;

@Deprecated
public class WatermarkPartnerEntity extends BaseCommonEntity {
    // 水印所属方
    private int partnerType;
    // 水印所属模块
    private String module;

    public int getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

}
