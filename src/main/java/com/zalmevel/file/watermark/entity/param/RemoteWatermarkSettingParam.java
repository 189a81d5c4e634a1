/*
 * Serializable pair of a module, typed as EntityType, and an employee for remote watermark-setting
 * requests; both fields start null.
 */
package com.zalmevel.file.watermark.entity.param;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.Serializable;

public class RemoteWatermarkSettingParam implements Serializable {

	private static final long serialVersionUID = -9195265614536949790L;

	private EntityType module;

	private SimpleEmployee employee;

	public EntityType getModule() {
		return module;
	}

	public void setModule(EntityType module) {
		this.module = module;
	}

	public SimpleEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(SimpleEmployee employee) {
		this.employee = employee;
	}
}
