/*
 * Carries the parameters for a front-end watermark component: module, tenant, employee, owner side
 * and four Boolean flags. Unlike most of its sibling classes, it does not implement Serializable.
 * Every value, flags included, starts as null.
 */
package com.zalmevel.file.watermark.entity;

@Deprecated
public class WatermarkFrontCompParam {
    // 水印所属模块
    private String module;
    // 租户id
    private String tenantKey;
    /**
     * The flags are boxed Booleans, so each one can be true, false or null. Unboxing a null flag,
     * for example in an if test, throws NullPointerException.
     */
    private Boolean enableSwitch;
    private Boolean applyTo;

    private Boolean applyToCheckbox;
    /**
     * Here watermarkName is a Boolean flag, not a text name as in WatermarkSettingEntity.
     */
    private Boolean watermarkName;
    // 员工ID
    private Long employeeId;
    // 水印归属方
    private String partnerType;


    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Boolean getApplyToCheckbox() {
        return applyToCheckbox;
    }

    public void setApplyToCheckbox(Boolean applyToCheckbox) {
        this.applyToCheckbox = applyToCheckbox;
    }

    public Boolean getWatermarkName() {
        return watermarkName;
    }

    public void setWatermarkName(Boolean watermarkName) {
        this.watermarkName = watermarkName;
    }

    public Boolean getEnableSwitch() {
        return enableSwitch;
    }

    public void setEnableSwitch(Boolean enableSwitch) {
        this.enableSwitch = enableSwitch;
    }

    public Boolean getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(Boolean applyTo) {
        this.applyTo = applyTo;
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
     * partnerType is not printed, even though the other fields are.
     */
    @Override
    public String toString() {
        return "WatermarkFrontCompParam{" +
                "module='" + module + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", enableSwitch=" + enableSwitch +
                ", applyTo=" + applyTo +
                ", applyToCheckbox=" + applyToCheckbox +
                ", watermarkName=" + watermarkName +
                ", employeeId=" + employeeId +
                '}';
    }
}
