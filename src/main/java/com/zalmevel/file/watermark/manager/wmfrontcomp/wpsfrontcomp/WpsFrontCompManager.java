/*
 * Picks the form-building bean for a given watermark type, for the partner type returned by
 * register(). Spring passes the constructor every WpsFrontCompProcess bean, keyed by bean name,
 * and the manager keeps them in a concurrent map. getFrontCompProcess turns the type into a bean
 * name through WPS_FRONT_COMP_FUN, then returns the bean stored under that name.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.wpsfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompManager;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * wps 水印前端组件管理类
 **/
@Component
@Deprecated
public class WpsFrontCompManager extends FrontCompManager {

    private static final Logger logger = LoggerFactory.getLogger(WpsFrontCompManager.class);

    /**
     * 水印前端组件处理类 key= serviceName|value=实现接口类
     */
     private final Map<String, WpsFrontCompProcess> watermarkFrontCompMap = Maps.newConcurrentMap();

    /**
     * 注入所有水印前端组件处理类，key 为 serviceName
     *
     * @param watermarkFrontCompMap 对象
     */
    @Autowired
    public WpsFrontCompManager(Map<String, WpsFrontCompProcess> watermarkFrontCompMap) {
        // The injected map is copied into the field's own concurrent map, so later lookups do not
        // depend on the map Spring passed in.
        this.watermarkFrontCompMap.clear();
        this.watermarkFrontCompMap.putAll(watermarkFrontCompMap);

    }


    /**
     * 根据类型，获取对应的前端处理类
     *
     * @param watermarkType 类型
     */
    @Override
    public WpsFrontCompProcess getFrontCompProcess(WatermarkType watermarkType) {
        // A null type is turned into NONE, so it fails the same CODE_20027 check as an explicit
        // NONE.
        watermarkType = Optional.ofNullable(watermarkType).orElse(WatermarkType.NONE);
        logger.info(">>>>>>watermark type:{}", watermarkType);
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);
        // The supplier builds a new EnumMap on every call, so each lookup gets its own copy.
        EnumMap<WatermarkType, String> wpsFrontCompMap = WpsFrontCompProcess.WPS_FRONT_COMP_FUN.get();
        String serviceName = wpsFrontCompMap.get(watermarkType);
        // Only TEXT and IMAGE have names in that map. Any other type gives a null name and fails
        // here with CODE_20033.
        ValidatedUtils.state(StringUtils.isNotBlank(serviceName), CodeMsgEnum.CODE_20033);
        // If no bean is registered under the resolved name, this returns null.
        return  watermarkFrontCompMap.get(serviceName);
    }


    /**
     * 注册当前管理类，注册第三方厂商
     *
     * @return 第三方厂商类型
     */
    @Override
    public Integer register() {
        // The manager reports the partner type of WatermarkPartnerType.WPS, and the inherited
        // FrontCompManager handling works with that value.
        return WatermarkPartnerType.WPS.getPartnerType();
    }
}
