/*
 * Base class for partner-specific watermark form builders. After construction, each subclass
 * registers its partner type code in a static map shared by all subclasses, and
 * WatermarkFrontCompManager reads that map to pick the builder.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;

import java.util.Map;

import javax.annotation.PostConstruct;

@Deprecated
public abstract class FrontCompManager {

    public static final Map<Integer, String> frontWmPartnerTypeServiceMap = Maps.newConcurrentMap();

    @PostConstruct
    private void init() {
        Integer registerWmPartnerType = this.register();
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(registerWmPartnerType);
        boolean isExist = frontWmPartnerTypeServiceMap.containsKey(watermarkPartnerType.getPartnerType());
        // A null code is skipped and an existing entry is kept, so the first subclass initialised
        // for a code wins; the stored value is the subclass's fully qualified class name.
        if (registerWmPartnerType != null && !isExist) {
            frontWmPartnerTypeServiceMap.put(registerWmPartnerType, getClass().getName());
        }
    }

    @Deprecated
    public abstract FrontCompProcess getFrontCompProcess(WatermarkType watermarkType);


    @Deprecated
    public abstract Integer register();

}
