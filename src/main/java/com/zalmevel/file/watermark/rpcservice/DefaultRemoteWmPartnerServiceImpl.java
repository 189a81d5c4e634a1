/*
 * Stands in for RemoteWmPartnerService: both the save and the get method ignore their argument and
 * return a new empty WatermarkPartnerDto, never null, and nothing is stored between calls.
 */
package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.WatermarkPartnerDto;
import com.zalmevel.file.watermark.entity.WatermarkPartnerParam;

/**
 * RemoteWmPartnerService 默认空实现
 */
@Deprecated
public class DefaultRemoteWmPartnerServiceImpl implements RemoteWmPartnerService {
	@Override
	public WatermarkPartnerDto saveWatermarkPartner(WatermarkPartnerParam watermarkPartnerParam) {
		return new WatermarkPartnerDto();
	}

	@Override
	public WatermarkPartnerDto getWatermarkPartner(WatermarkPartnerParam watermarkPartnerParam) {
		return new WatermarkPartnerDto();
	}
}
