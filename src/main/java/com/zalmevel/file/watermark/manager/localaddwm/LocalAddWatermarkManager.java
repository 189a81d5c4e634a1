/*
 * Picks the watermarking service for a file format: the format string becomes a
 * WatermarkFileFormat, LocalAddWatermark's table turns that into a bean name, and the name is
 * looked up among the beans copied in at construction.
 */
package com.zalmevel.file.watermark.manager.localaddwm;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkFileFormat;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 添加水印抽象manager
 */
@Component
@Deprecated
public class LocalAddWatermarkManager{

    private static final Logger logger = LoggerFactory.getLogger(LocalAddWatermarkManager.class);
    /**
     * Keyed by Spring bean name; filled in the constructor and only read afterwards.
     */
    private final Map<String,LocalAddWatermark> fileAddWatermarkMap  = new ConcurrentHashMap<>();

    /**
     * Spring passes every LocalAddWatermark bean keyed by its bean name.
     */
    @Autowired
    public LocalAddWatermarkManager(Map<String,LocalAddWatermark> fileAddWatermarkMap){
        this.fileAddWatermarkMap.clear();
        this.fileAddWatermarkMap.putAll(fileAddWatermarkMap);
    }

    public LocalAddWatermark getInstance(String fileFormat){
        WatermarkFileFormat watermarkFileFormat = WatermarkFileFormat.getWatermarkFileFormat(fileFormat);
        logger.info(">>>>>> watermark file format:{}",watermarkFileFormat);
        ValidatedUtils.state(watermarkFileFormat != WatermarkFileFormat.NONE, CodeMsgEnum.CODE_20029);
        EnumMap<WatermarkFileFormat, String> watermarkFileFormatMap = LocalAddWatermark.ADD_WATERMARK_SERVICE.get();
        // A JPEG file yields "jpg_addWatermark"; an unlisted format yields null and fails the next
        // check.
        String serviceName = watermarkFileFormatMap.get(watermarkFileFormat);
        ValidatedUtils.state(StringUtils.isNotBlank(serviceName), CodeMsgEnum.CODE_20030);
        // Returns null when no bean carries that name.
        return fileAddWatermarkMap.get(serviceName);
    }
}
