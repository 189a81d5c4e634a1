/*
 * Routes a watermark type string to the matching processor bean. Spring hands over every
 * WpsWatermarkProcess bean keyed by bean name. getProcess turns the type into a WatermarkType,
 * checks it, and looks up the bean name in WpsWatermarkProcess.PROCESS_SERVICE.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class WpsWatermarkProcessManager {

    private static final Logger logger = LoggerFactory.getLogger(WpsWatermarkProcessManager.class);

    private final Map<String, WpsWatermarkProcess> wpsWatermarkProcessMap = new ConcurrentHashMap<>();

    @Autowired
    public WpsWatermarkProcessManager(Map<String, WpsWatermarkProcess> wpsWatermarkProcessMap) {

        // The injected map is copied into the field's own ConcurrentHashMap, so later lookups do
        // not depend on the injected instance.
        this.wpsWatermarkProcessMap.clear();
        this.wpsWatermarkProcessMap.putAll(wpsWatermarkProcessMap);
    }


    public WpsWatermarkProcess getProcess(String type) {
        WatermarkType watermarkType = WatermarkType.getType(type);

        logger.info(">>>>>>wps watermark process type :{}", type);


        // The check is tied to CODE_20027 and passes only when the type is not NONE.
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);


        EnumMap<WatermarkType, String> processTypeMap = WpsWatermarkProcess.PROCESS_SERVICE.get();
        String processServiceName = processTypeMap.get(watermarkType);


        return wpsWatermarkProcessMap.get(processServiceName);
    }


}
