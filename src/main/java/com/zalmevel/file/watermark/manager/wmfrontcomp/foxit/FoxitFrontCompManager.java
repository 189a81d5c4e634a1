/*
 * Resolves the deprecated Foxit form-component builder for a watermark type. Spring injects every
 * FoxitFrontCompProcess bean keyed by bean name, and that map is copied once and afterwards only
 * read. A lookup takes the type's ename and finds the string each builder stored under that ename
 * in the shared static registry. That string is then used as the key into the injected map.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.foxit;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompManager;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Foxit Front Component Getter
 * 福昕前端组件构建管理类
 *
 */
@Deprecated
@Component
public class FoxitFrontCompManager extends FrontCompManager {

    private static final Logger logger = LoggerFactory.getLogger(FoxitFrontCompManager.class);

    private final Map<String, FoxitFrontCompProcess> watermarkFrontCompMap = Maps.newConcurrentMap();

    @Autowired
    public FoxitFrontCompManager(Map<String, FoxitFrontCompProcess> watermarkFrontCompMap) {
        this.watermarkFrontCompMap.clear();
        this.watermarkFrontCompMap.putAll(watermarkFrontCompMap);
    }

    @Override
    public FoxitFrontCompProcess getFrontCompProcess(WatermarkType watermarkType) {
        // A null type becomes NONE, so it fails the same check below instead of failing on
        // getEname.
        watermarkType = Optional.ofNullable(watermarkType).orElse(WatermarkType.NONE);
        logger.info(">>>>>>watermark type:{}", watermarkType);
        //未能获取到水印类型
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);

        String serviceName = FoxitFrontCompProcess.foxitFrontCompProcessServiceMap.get(watermarkType.getEname());
        //未能获取到服务Bean名称
        ValidatedUtils.state(StringUtils.isNotBlank(serviceName), CodeMsgEnum.CODE_20033);

        // Returns null when the registry value matches no injected key, and the result is not
        // checked here.
        return watermarkFrontCompMap.get(serviceName);
    }

    @Override
    public Integer register() {
        return WatermarkPartnerType.FOXIT.getPartnerType();
    }
}
