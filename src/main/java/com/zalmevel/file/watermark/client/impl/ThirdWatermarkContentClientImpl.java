/*
 * Returns third-party watermark content as a map, picking the implementation by partner name. Only
 * WPS is handled: its DTO is fetched through the manager and flattened with toMap().
 */
package com.zalmevel.file.watermark.client.impl;

import com.zalmevel.file.watermark.client.ThirdWatermarkContentClient;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WpsOnlineWMContentDto;
import com.zalmevel.file.watermark.manager.thridwmcontent.ThirdWatermarkContent;
import com.zalmevel.file.watermark.manager.thridwmcontent.ThirdWatermarkContentManager;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Deprecated
public class ThirdWatermarkContentClientImpl implements ThirdWatermarkContentClient {

    @Autowired
    private ThirdWatermarkContentManager thirdWatermarkContentManager;

    @Override
    public Map<String, Object> getWatermarkContent(String thirdPartner, WatermarkContentParam watermarkContentParam) {
        WatermarkPartnerType type = WatermarkPartnerType.getByName(thirdPartner);
        // NONE or a null parameter returns an empty immutable map before any instance lookup.
        if(type == WatermarkPartnerType.NONE || watermarkContentParam == null){
            return Collections.emptyMap();
        }
        Map<String, Object> resultMap;
        switch(type){
            case WPS:
                ThirdWatermarkContent<WpsOnlineWMContentDto> wpsWatermarkContent = thirdWatermarkContentManager.getInstance(type.name());
                WpsOnlineWMContentDto watermarkContent = wpsWatermarkContent.getWatermarkContent(watermarkContentParam);
                resultMap = watermarkContent.toMap();
                break;
            default:
                // Partner types other than WPS also get an empty immutable map.
                resultMap = Collections.emptyMap();
        }
        return resultMap;
    }
}
