/*
 * Satisfies RemoteWmConfigService with placeholders: each query or save ignores its argument and
 * returns a new, empty object of the declared type, and deleteWatermarkConfig does nothing. No
 * state is kept, so a saved configuration never shows up in a later get call.
 */
package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.FileWmApplyToDto;
import com.zalmevel.file.watermark.entity.FileWmEnableStatusDto;
import com.zalmevel.file.watermark.entity.WatermarkApplyToParam;
import com.zalmevel.file.watermark.entity.WatermarkContentDto;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WatermarkDeleteParam;
import com.zalmevel.file.watermark.entity.WatermarkDto;
import com.zalmevel.file.watermark.entity.WatermarkEnableStatusParam;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.entity.WatermarkPreviewDto;
import com.zalmevel.file.watermark.entity.WatermarkPreviewParam;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteWmConfigService 默认空实现
 */
@Deprecated
public class DefaultRemoteWmConfigServiceImpl implements RemoteWmConfigService {
	/**
	 * Returns a new mutable empty list, not null, so callers can iterate or add to it without a
	 * null check, whatever IDs were passed.
	 */
	@Override
	public List<WatermarkContentEntity> getBatchWatermarkConfigContent(List<Long> watermarkIdList) {
		return new ArrayList<>();
	}

	@Override
	public WatermarkContentDto getWatermarkConfigContent(Long watermarkId) {
		return new WatermarkContentDto();
	}

	/**
	 * Returns a blank WatermarkContentParam rather than the argument, so none of the caller's
	 * values come back in the result.
	 */
	@Override
	public WatermarkContentParam updateWatermarkConfigContent(WatermarkContentParam watermarkContentParam) {
		return new WatermarkContentParam();
	}

	@Override
	public WatermarkContentDto updateFileWmContent(WatermarkContentParam watermarkContentParam) {
		return new WatermarkContentDto();
	}

	@Override
	public WatermarkDto saveWatermarkConfig(WatermarkParam watermarkParam) {
		return new WatermarkDto();
	}

	/**
	 * Deleting is a no-op and throws nothing, even for a null argument.
	 */
	@Override
	public void deleteWatermarkConfig(WatermarkDeleteParam watermarkDeleteParam) {

	}

	/**
	 * Like the other save methods here, the returned param is a new empty instance, not the input.
	 */
	@Override
	public WatermarkApplyToParam saveApplyTo(WatermarkApplyToParam watermarkApplyToParam) {
		return new WatermarkApplyToParam();
	}

	@Override
	public FileWmApplyToDto updateApplyTo(WatermarkApplyToParam watermarkApplyToParam) {
		return new FileWmApplyToDto();
	}

	@Override
	public WatermarkEnableStatusParam saveEnableStatus(WatermarkEnableStatusParam watermarkEnableStatusParam) {
		return new WatermarkEnableStatusParam();
	}

	@Override
	public FileWmEnableStatusDto updateEnableStatus(WatermarkEnableStatusParam watermarkEnableStatusParam) {
		return new FileWmEnableStatusDto();
	}

	@Override
	public WatermarkPreviewDto previewWatermark(WatermarkPreviewParam watermarkPreviewParam) {
		return new WatermarkPreviewDto();
	}


}
