/*
 * Base for third-party watermark services. Each subclass reports its partner type through
 * register(), and the shared init hook records that type against the subclass's fully qualified
 * class name in a static registry. ThirdAddWatermarkManager reads that registry to pick an
 * implementation, and addWatermark does the per-partner work.
 */
package com.zalmevel.file.watermark.manager.thridaddwm;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * @Description 第三方添加水印类型
 */
@Deprecated
public abstract class ThirdPartyWatermark {

    /**
     * 第三方添加水印类型注册表
     * key:添加水印类型
     * value：服务类名
     */
    public static final Map<Integer, String> thirdWmPartnerServiceMap = Maps.newConcurrentMap();

    @PostConstruct
    private void init() {
        Integer registerWmPartnerType = register();
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(registerWmPartnerType);
        // The presence check uses the partner type of the resolved WatermarkPartnerType, while the
        // put uses the raw registered value. A null register() result is never stored, and for a
        // type already present the first class to register keeps the slot.
        boolean isExist = thirdWmPartnerServiceMap.containsKey(watermarkPartnerType.getPartnerType());
        if (registerWmPartnerType != null && !isExist) {
            thirdWmPartnerServiceMap.put(registerWmPartnerType, this.getClass().getName());
        }
    }

    /**
     * 第三方添加水印
     *
     * @param thirdWatermarkParam     第三方水印文件参数
     * @param watermarkContentParam   水印内容参数
     * @return
     */
    @Deprecated
    public abstract String addWatermark(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam);

    /**
     * 注册添加水印类型
     */
    @Deprecated
    public abstract Integer register();
}
