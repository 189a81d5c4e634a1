/*
 * Resolves a watermark type string to a JPG watermark process. The string is parsed to a
 * WatermarkType, mapped to a bean name by JpgWatermarkProcess's table, and then looked up among
 * the process beans Spring supplied.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.manager.localaddwm.WatermarkProcessManager;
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
public class JpgWatermarkProcessManager implements WatermarkProcessManager {

    private static final Logger logger = LoggerFactory.getLogger(JpgWatermarkProcessManager.class);

    /**
     * Maps bean name to process; filled once by the constructor and only read by getProcess.
     */
    private final Map<String, JpgWatermarkProcess> jpgWatermarkProcessMap = new ConcurrentHashMap<>();

    @Autowired
    public JpgWatermarkProcessManager(final Map<String, JpgWatermarkProcess> jpgWatermarkProcessMap) {

        this.jpgWatermarkProcessMap.clear();
        this.jpgWatermarkProcessMap.putAll(jpgWatermarkProcessMap);
    }

    @Override
    public JpgWatermarkProcess getProcess(String type) {
        WatermarkType watermarkType = WatermarkType.getType(type);
        // The raw string is logged, so unrecognised input shows here before the check rejects it.
        logger.info(">>>>>>jpg watermark process type :{}" ,type);
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);
        EnumMap<WatermarkType, String> processTypeMap = JpgWatermarkProcess.PROCESS_SERVICE.get();
        String processServiceName = processTypeMap.get(watermarkType);
        ValidatedUtils.state(processServiceName != null, CodeMsgEnum.CODE_20033);
        // Returns null when no process bean has the looked-up name.
        return jpgWatermarkProcessMap.get(processServiceName);
    }
}
