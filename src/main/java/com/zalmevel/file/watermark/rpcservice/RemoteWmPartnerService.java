/*
 * Declares two calls, save and get, that each map a WatermarkPartnerParam to a
 * WatermarkPartnerDto.
 */
package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.WatermarkPartnerDto;
import com.zalmevel.file.watermark.entity.WatermarkPartnerParam;

@Deprecated
public interface RemoteWmPartnerService {

	WatermarkPartnerDto saveWatermarkPartner(WatermarkPartnerParam param);

	WatermarkPartnerDto getWatermarkPartner(WatermarkPartnerParam param);
}
