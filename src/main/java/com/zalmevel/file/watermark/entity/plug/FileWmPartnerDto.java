/*
 * Serializable record of a partner watermark setting, keyed by module and tenant, with an external
 * partner type, an on/off status and an employee id. Every field is a nullable wrapper, and
 * toString prints all five.
 */
package com.zalmevel.file.watermark.entity.plug;

import java.io.Serializable;

@Deprecated
public class FileWmPartnerDto implements Serializable {

	private static final long serialVersionUID = -5718901242387958811L;
	
	/** 模块 */
	private String module;
	
	/** 租户 */
	private String tenantKey;
	
	/** 合作方外部标志 */
	private String partnerType;
	
	/** 水印状态 */
	private Boolean partnerStatus;
	
	/** 员工id */
	private Long employeeId;

	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	public String getPartnerType() {
		return partnerType;
	}

	public void setPartnerType(String partnerType) {
		this.partnerType = partnerType;
	}

	public String getTenantKey() {
		return tenantKey;
	}

	public void setTenantKey(String tenantKey) {
		this.tenantKey = tenantKey;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * A boxed Boolean, so null means unset. Unboxing it directly in a condition throws
	 * NullPointerException.
	 */
	public Boolean getPartnerStatus() {
		return partnerStatus;
	}

	public void setPartnerStatus(Boolean partnerStatus) {
		this.partnerStatus = partnerStatus;
	}

	@Override
	public String toString() {
		return "FileWmPartnerDto{" +
				"module='" + module + '\'' +
				", tenantKey='" + tenantKey + '\'' +
				", partnerType='" + partnerType + '\'' +
				", partnerStatus=" + partnerStatus +
				", employeeId=" + employeeId +
				'}';
	}
}
