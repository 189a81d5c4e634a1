/*
 * Resolves a partner type code to its converter. The code is checked against WatermarkPartnerType,
 * then mapped to a class name through the static registry that each converter's init fills, and
 * that name is looked up among the converters Spring injected at construction.
 */
package com.zalmevel.file.watermark.manager.wmparamconvert;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class WatermarkParamConvertManager {

    private static final Logger logger = LoggerFactory.getLogger(WatermarkParamConvertManager.class);

    private final Map<String, WatermarkParamConvert<?>> watermarkConvertMap = Maps.newConcurrentMap();

    @Autowired
    public WatermarkParamConvertManager(Map<String, WatermarkParamConvert<?>> watermarkConvertMap) {
        this.watermarkConvertMap.clear();
        this.watermarkConvertMap.putAll(watermarkConvertMap);
    }

    /**
     * 获取水印参数转换器
     *
     * @param partnerType 合作商标识
     * @return
     */
    public <T> WatermarkParamConvert<T> getWatermarkConvert(int partnerType) {
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(partnerType);
        logger.info(">>>>>>watermark partner type:{}", partnerType);
        // A code that resolves to NONE fails with CODE_20034. A known code that no converter
        // registered fails with CODE_20041 below.
        ValidatedUtils.state(watermarkPartnerType != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);
        String serviceName = WatermarkParamConvert.frontWmPartnerTypeServiceMap.get(partnerType);
        ValidatedUtils.state(serviceName != null, CodeMsgEnum.CODE_20041);
        // This cast is unchecked, so the caller's T must match the converter's request type, or a
        // ClassCastException surfaces when convert is called.
        return (WatermarkParamConvert<T>) watermarkConvertMap.get(serviceName);
    }


}
