/*
 * Base for converters that turn a partner-specific watermark request into the shared
 * WatermarkParam. Each subclass reports its partner type code. After construction, init records
 * that code against the subclass's class name in a static map that all converters share and that
 * WatermarkParamConvertManager reads to find a converter.
 */
package com.zalmevel.file.watermark.manager.wmparamconvert;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.WatermarkParam;

import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;

@Deprecated
public abstract class WatermarkParamConvert<T> {

    /**
     * 水印前端类型对应的service
     */
    public static final Map<Integer, String> frontWmPartnerTypeServiceMap = Maps.newConcurrentMap();

    /**
     * 初始化wmPartnerType
     */
    @PostConstruct
    private void init() {
        Integer registerWmPartnerType = this.register();
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(registerWmPartnerType);
        boolean isExist = frontWmPartnerTypeServiceMap.containsKey(watermarkPartnerType.getPartnerType());
        // An entry is added only when none exists, so the first converter registered for a partner
        // type keeps it and later ones are not recorded.
        if (registerWmPartnerType != null && !isExist) {
            frontWmPartnerTypeServiceMap.put(registerWmPartnerType, this.getClass().getName());
        }
    }

    /**
     * 水印参数转换器
     *
     * @param wmParam
     * @param preCheck 入参校验
     * @return
     */
    @Deprecated
    public abstract WatermarkParam convert(T wmParam, Consumer<T> preCheck);

    /**
     * 注册水印合作商类型
     *
     * @return
     */
    @Deprecated
    public abstract Integer register();

}
