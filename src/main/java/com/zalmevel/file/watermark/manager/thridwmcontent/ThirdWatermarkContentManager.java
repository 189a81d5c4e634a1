/*
 * Resolves a partner type name to its watermark content bean. The name is checked against
 * WatermarkPartnerType, turned into a bean name through THIRD_CONTENT_SERVICE, and looked up among
 * the beans injected at construction.
 */
package com.zalmevel.file.watermark.manager.thridwmcontent;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 第三方签章自定义水印
 */
@Component
@Deprecated
public class ThirdWatermarkContentManager {

    private static final Logger logger = LoggerFactory.getLogger(ThirdWatermarkContentManager.class);
    /**
     * Keyed by bean name, as Spring supplies when it injects a map of beans.
     */
    private final Map<String, ThirdWatermarkContent> thirdWatermarkContentMap;

    public ThirdWatermarkContentManager(Map<String, ThirdWatermarkContent> thirdWatermarkContentMap) {
        this.thirdWatermarkContentMap = new ConcurrentHashMap<>();
        this.thirdWatermarkContentMap.clear();
        this.thirdWatermarkContentMap.putAll(thirdWatermarkContentMap);
    }


    public <T> ThirdWatermarkContent<T> getInstance(String thirdPartnerType) {
        WatermarkPartnerType thirdType = WatermarkPartnerType.getByName(thirdPartnerType);

        logger.info(">>>>>> third partner type:{}", thirdPartnerType);

        // Unknown names resolve to NONE and are rejected here with CODE_20034.
        ValidatedUtils.state(thirdType != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);

        EnumMap<WatermarkPartnerType, String> partnerMap = ThirdWatermarkContent.THIRD_CONTENT_SERVICE.get();
        String serviceName = partnerMap.get(thirdType);

        // A known partner with no entry in THIRD_CONTENT_SERVICE yields a null name, which
        // ConcurrentHashMap.get rejects with NullPointerException.
        return thirdWatermarkContentMap.get(serviceName);
    }

}
