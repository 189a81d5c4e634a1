/*
 * Serializable request to watermark one file remotely, bundling the file object, the acting
 * employee and the operation, which its annotation describes as preview, download or print.
 */
package com.zalmevel.file.watermark.entity.param;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.constant.OperationTypeEnum;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class RemoteWatermarkParam implements Serializable {

	private static final long serialVersionUID = -9195265614536949799L;

	@ApiModelProperty("要加水印的文件信息")
	private FileObj fileObj;

	@ApiModelProperty("人员对象")
	private SimpleEmployee employee;

	@ApiModelProperty("操作类型，预览，下载，打印")
	private OperationTypeEnum operationType;

	public FileObj getFileObj() {
		return fileObj;
	}

	public void setFileObj(FileObj fileObj) {
		this.fileObj = fileObj;
	}

	public SimpleEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(SimpleEmployee employee) {
		this.employee = employee;
	}

	/**
	 * Null when unset; no default operation is applied here, so callers must handle a missing
	 * value.
	 */
	public OperationTypeEnum getOperationType() {
		return operationType;
	}

	public void setOperationType(OperationTypeEnum operationType) {
		this.operationType = operationType;
	}
}
