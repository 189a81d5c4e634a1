/*
 * Declares the single operation that stamps a stored PDF with separate first-page and other-page
 * watermarks and returns the new file's FileObj.
 */
package com.zalmevel.file.watermark.sdk.service;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.entity.param.PdfWatermarkParam;

import io.swagger.annotations.ApiOperation;

/**
 * PdfWatermarkService
 * <pre>Description: Pdf水印添加服务</pre>
 */
public interface PdfWatermarkService {

	@ApiOperation("文件首页和其他页加水印，支持分别设置首页和其他页的水印内容")
	FileObj addWatermarkHomeAndOtherPages(PdfWatermarkParam param);

}
