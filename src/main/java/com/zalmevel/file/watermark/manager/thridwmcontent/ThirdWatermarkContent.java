/*
 * Declares how platform watermark settings become a partner-specific content object, and maps each
 * partner type to the bean name of its implementation; only WPS is mapped.
 */
package com.zalmevel.file.watermark.manager.thridwmcontent;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.util.EnumMap;
import java.util.function.Supplier;

/**
 * 不同的签章平台自定义水印
 */
@Deprecated
public interface ThirdWatermarkContent<T> {


    /**
     * Builds a fresh map on every get, so callers never share or alter one copy.
     */
    Supplier<EnumMap<WatermarkPartnerType, String>> THIRD_CONTENT_SERVICE = () -> {
        EnumMap<WatermarkPartnerType, String> typeMap = Maps.newEnumMap(WatermarkPartnerType.class);
        typeMap.put(WatermarkPartnerType.WPS, "wps_watermarkContent");

        return typeMap;
    };


    /**
     * 获取对应签章供应商个性化水印内容
     *
     * @param originWatermarkContent 平台水印内容
     * @return 个性化水印内容对象
     */
    T getWatermarkContent(WatermarkContentParam originWatermarkContent);

}
