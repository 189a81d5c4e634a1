/*
 * Picks the form-builder bean for a numeric partner type. The code is checked against
 * WatermarkPartnerType, then resolved to a name through the static registry that FrontCompManager
 * subclasses fill on startup, and that name is looked up among the beans injected here.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 水印前端样式初始化管理器
 */
@Component
@Deprecated
public class WatermarkFrontCompManager {

    private static final Logger logger = LoggerFactory.getLogger(WatermarkFrontCompManager.class);

    /**
     * 签章类型服务类实现map
     */
    private final Map<String, FrontCompManager> frontCompManagerMap = Maps.newConcurrentMap();


    /**
     * Spring supplies every FrontCompManager bean keyed by bean name, and they are copied into a
     * concurrent map.
     */
    @Autowired
    public WatermarkFrontCompManager(Map<String, FrontCompManager> frontCompManagerMap) {
        this.frontCompManagerMap.clear();
        this.frontCompManagerMap.putAll(frontCompManagerMap);
    }


    /**
     * 根据partnerType获取对应实现类
     */
    public FrontCompManager getFrontCompManager(int partnerType) {
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(partnerType);

        logger.info(">>>>>>watermark partner type:{}", partnerType);

        // Unknown codes map to NONE and fail with CODE_20034.
        ValidatedUtils.state(watermarkPartnerType != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);

        //根据partnerType获取所需实现类
        String serviceName = FrontCompManager.frontWmPartnerTypeServiceMap.get(partnerType);

        // A valid code that no subclass registered fails with CODE_20041.
        ValidatedUtils.state(serviceName != null, CodeMsgEnum.CODE_20041);

        // Returns null if the registered name matches no injected bean name.
        return frontCompManagerMap.get(serviceName);
    }



}
