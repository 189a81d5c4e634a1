/*
 * Selects the third-party watermark implementation for a numeric partner type. Spring injects
 * every ThirdPartyWatermark bean into the constructor, which copies them into a concurrent map.
 * getInstance then maps the partner type to the class name that the implementation stored in
 * ThirdPartyWatermark.thirdWmPartnerServiceMap during its @PostConstruct. It uses that name as the
 * key into the copied map.
 */
package com.zalmevel.file.watermark.manager.thridaddwm;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 第三方添加水印类型针对所有第三方
 */
@Component
@Deprecated
public class ThirdAddWatermarkManager {

    private static final Logger logger = LoggerFactory.getLogger(ThirdAddWatermarkManager.class);

    /**
     * 第三方水印服务
     */
    private final Map<String, ThirdPartyWatermark> thirdPartyWatermarkMap = new ConcurrentHashMap<>();

    /**
     * 实现类注册
     *
     * @param thirdPartyWatermarkMap
     */
    @Autowired
    public ThirdAddWatermarkManager(Map<String, ThirdPartyWatermark> thirdPartyWatermarkMap) {
        this.thirdPartyWatermarkMap.clear();
        this.thirdPartyWatermarkMap.putAll(thirdPartyWatermarkMap);
    }

    /**
     * 根据第三方类型号获取处理类
     *
     * @param partnerType
     * @return
     */
    public ThirdPartyWatermark getInstance(Integer partnerType) {
        WatermarkPartnerType thirdPartnerType = WatermarkPartnerType.getTypeInteger(partnerType);
        logger.info(">>>>>> third partner type:{}", thirdPartnerType);
        // Unknown partner types resolve to NONE and are rejected with CODE_20034 before the
        // registry is read. A known type whose implementation never registered is rejected with
        // CODE_20041 instead.
        ValidatedUtils.state(thirdPartnerType != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);
        String serviceName = ThirdPartyWatermark.thirdWmPartnerServiceMap.get(partnerType);
        ValidatedUtils.state(StringUtils.isNotBlank(serviceName), CodeMsgEnum.CODE_20041);
        // The result is null when no injected entry has the registered class name as its key.
        return thirdPartyWatermarkMap.get(serviceName);
    }
}
