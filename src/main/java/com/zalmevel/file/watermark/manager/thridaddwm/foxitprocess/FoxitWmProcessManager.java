/*
 * Chooses the Foxit watermark process for a watermark type string. All FoxitWmProcess beans are
 * injected and copied into a concurrent map. getProcess validates the type against WatermarkType,
 * looks up the class name that each process recorded in FoxitWmProcess.foxitWmTypeServiceMap at
 * startup, and returns the bean stored under that name.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description foxit水印模式管理类
 */
@Component
@Deprecated
public class FoxitWmProcessManager {

    private static final Logger logger = LoggerFactory.getLogger(FoxitWmProcessManager.class);

    private final Map<String, FoxitWmProcess> foxitWmProcessMap = new ConcurrentHashMap<>();

    /**
     * 实现类注册
     *
     * @param foxitWmProcessMap
     */
    @Autowired
    public FoxitWmProcessManager(Map<String, FoxitWmProcess> foxitWmProcessMap) {
        this.foxitWmProcessMap.clear();
        this.foxitWmProcessMap.putAll(foxitWmProcessMap);
    }

    /**
     * 根据类型获取处理类
     *
     * @param type
     * @return
     */
    public FoxitWmProcess getProcess(String type) {
        WatermarkType watermarkType = WatermarkType.getType(type);
        logger.info(">>>>>>foxit watermark process type :{}", type);
        // Unknown types resolve to NONE and are rejected with CODE_20027 before any map lookup.
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);
        String serviceName = FoxitWmProcess.foxitWmTypeServiceMap.get(type);
        // The result is null when the registered class name matches no key of the injected map.
        return foxitWmProcessMap.get(serviceName);
    }
}
