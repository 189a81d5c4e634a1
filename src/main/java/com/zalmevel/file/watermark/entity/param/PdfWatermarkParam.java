/*
 * Request to watermark a PDF: the file, the watermark of the first page and of the other pages,
 * whether the result is a temporary file, and the employee (set by the controller).
 */
package com.zalmevel.file.watermark.entity.param;

import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public class PdfWatermarkParam {
	// 文件id
	private Long fileId;
	// 首页水印
	private FileWatermarkParamVo homeWatermarkParam;
	// 其他页水印
	private FileWatermarkParamVo otherWatermarkParam;
	// 结果是否为临时文件
	private boolean resultTempFile;
	// 操作人
	private SimpleEmployee employee;

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public FileWatermarkParamVo getHomeWatermarkParam() {
		return homeWatermarkParam;
	}

	public void setHomeWatermarkParam(FileWatermarkParamVo homeWatermarkParam) {
		this.homeWatermarkParam = homeWatermarkParam;
	}

	public FileWatermarkParamVo getOtherWatermarkParam() {
		return otherWatermarkParam;
	}

	public void setOtherWatermarkParam(FileWatermarkParamVo otherWatermarkParam) {
		this.otherWatermarkParam = otherWatermarkParam;
	}

	public boolean isResultTempFile() {
		return resultTempFile;
	}

	public void setResultTempFile(boolean resultTempFile) {
		this.resultTempFile = resultTempFile;
	}

	public SimpleEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(SimpleEmployee employee) {
		this.employee = employee;
	}

	@Override
	public String toString() {
		return "PdfWatermarkParam{" +
				"fileId=" + fileId +
				", homeWatermarkParam=" + homeWatermarkParam +
				", otherWatermarkParam=" + otherWatermarkParam +
				", resultTempFile=" + resultTempFile +
				", employee=" + employee +
				'}';
	}
}
