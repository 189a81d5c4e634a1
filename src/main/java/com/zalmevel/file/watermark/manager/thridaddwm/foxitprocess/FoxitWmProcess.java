/*
 * Template for Foxit watermark processes, keyed by watermark type string. Each concrete subclass
 * returns its type's ename from register(), and the init hook stores it with the subclass class
 * name in the static foxitWmTypeServiceMap, which FoxitWmProcessManager reads to pick a bean.
 * Subclasses share the endpoint path, the type reference that deserialises responses into
 * FoResultDto<FoResponseDto>, the logger and a UUID helper for request ids.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.fileonline.FoResponseDto;
import com.zalmevel.file.watermark.entity.fileonline.FoResultDto;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdWatermarkProcess;

import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;

/**
 * @Description foxit模板抽象类
 */
@Deprecated
public abstract class FoxitWmProcess implements ThirdWatermarkProcess {

    protected static final Logger logger = LoggerFactory.getLogger(FoxitWmProcess.class);

    /**
     * key:水印类型简写
     * value：类名
     */
    public static final Map<String, String> foxitWmTypeServiceMap = Maps.newConcurrentMap();

    /**
     * 福昕服务提供接口地址
     */
    String FOXIT_WM_END_POINT = "/papi/fileOnline/format";

    /**
     * 福昕服务返回值反序列化
     */
    protected final ParameterizedTypeReference<FoResultDto<FoResponseDto>> typeReference =
            new ParameterizedTypeReference<FoResultDto<FoResponseDto>>() {
            };

    /**
     * 当前实现类装载到spring容器后被调用
     */
    @PostConstruct
    private void init() {
        String wmTypeStr = register();
        WatermarkType watermarkType = WatermarkType.getType(wmTypeStr);
        // The check uses the ename of the WatermarkType resolved from the string, while the put
        // uses the string itself. A null register() result is never stored, and the first class to
        // register a type keeps it, so a later subclass with the same type is not recorded.
        boolean isExist = foxitWmTypeServiceMap.containsKey(watermarkType.getEname());
        if (wmTypeStr != null && !isExist) {
            foxitWmTypeServiceMap.put(wmTypeStr, this.getClass().getName());
        }
    }

    /**
     * foxit水印服务类具体的实现方法格式
     *
     * @param thirdWatermarkParam
     * @param watermarkContentParam
     * @return
     */
    @Override
    @Deprecated
    public abstract String add(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam);

    /**
     * 注册
     *
     * @return
     */
    @Deprecated
    public abstract String register();

    /**
     * 生成foxit所需的uuid
     *
     * @return
     */
    protected String getFoxitWmUUID() {
        // A 36-character random UUID loses its four hyphens, giving a fresh 32-character hex id
        // for each request.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
