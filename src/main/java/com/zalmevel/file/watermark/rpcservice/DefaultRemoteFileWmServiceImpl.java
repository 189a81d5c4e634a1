/*
 * Implements every RemoteWatermarkService method without doing any work, so callers get an answer
 * with no remote call. Lookups return either a freshly built empty RemoteWatermarkDto or null, and
 * the four logging methods ignore their input.
 */
package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.RemoteWatermarkDto;
import com.zalmevel.file.watermark.entity.RemoteWatermarkParam;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.WatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.rpc.RemoteFileWmTextFieldParam;

/**
 * RemoteWatermarkService 默认空实现
 */
@Deprecated
public class DefaultRemoteFileWmServiceImpl implements RemoteWatermarkService {
	@Override
	public RemoteWatermarkDto getWatermark(RemoteWatermarkParam remoteWatermarkParam) {
		return new RemoteWatermarkDto();
	}

	/**
	 * Returns null rather than an empty DTO, so callers of this method must check for null, unlike
	 * getWatermark.
	 */
	@Override
	public RemoteWatermarkDto getTextField(RemoteFileWmTextFieldParam remoteFileWmTextFieldParam) {
		return null;
	}

	@Override
	public RemoteWatermarkDto getTextFieldValue(RemoteFileWmTextFieldParam remoteFileWmTextFieldParam) {
		return new RemoteWatermarkDto();
	}

	/**
	 * Like getTextField, this overload returns null, while the RemoteFileWmTextFieldParam overload
	 * returns an empty DTO.
	 */
	@Override
	public RemoteWatermarkDto getTextFieldValue(WatermarkTextFieldParam watermarkTextFieldParam) {
		return null;
	}

	@Override
	public void watermarkSaveLog(WatermarkLog watermarkLog) {

	}

	@Override
	public void watermarkUpdateLog(WatermarkLog watermarkLog) {

	}

	@Override
	public void watermarkSaveLog(WatermarkEntity watermarkEntity) {

	}

	@Override
	public void watermarkUpdateLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity) {

	}
}
