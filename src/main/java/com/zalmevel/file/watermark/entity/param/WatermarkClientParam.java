/*
 * Client-side watermark request holding a file id, a file object and an operation type. Both the
 * id and the object may be set, and nothing here checks that they name the same file.
 */
package com.zalmevel.file.watermark.entity.param;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.constant.OperationTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Unlike the remote params, it declares no serialVersionUID, so the JVM derives one from the class
 * shape.
 */
public class WatermarkClientParam implements Serializable {

	@ApiModelProperty("文件id")
	private Long fileId;

	@ApiModelProperty("文件对象")
	private FileObj fileObj;

	@ApiModelProperty("操作类型")
	private OperationTypeEnum operationType;

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public FileObj getFileObj() {
		return fileObj;
	}

	public void setFileObj(FileObj fileObj) {
		this.fileObj = fileObj;
	}

	public OperationTypeEnum getOperationType() {
		return operationType;
	}

	public void setOperationType(OperationTypeEnum operationType) {
		this.operationType = operationType;
	}
}
