/*
 * Contract a module implements to shape watermark settings: the text fields offered, the settings
 * form config, and whether the user may edit settings. Every method has a working default, so
 * implementations override only the parts that differ.
 */
package com.zalmevel.file.watermark.api;

import com.zalmevel.file.watermark.dto.TextWatermarkFieldDto;
import com.zalmevel.file.watermark.dto.WatermarkSettingConfigDto;
import com.zalmevel.file.watermark.entity.param.RemoteWatermarkSettingParam;
import com.zalmevel.file.watermark.utils.WatermarkSettingUtil;

import io.swagger.annotations.ApiOperation;

/**
 * 水印设置接口
 *
 */
public interface WatermarkSettingService {

    /**
     * 获取字段的配置
     */
    @ApiOperation("获取文字水印的字段配置")
    default TextWatermarkFieldDto getTextWatermarkFields(RemoteWatermarkSettingParam remoteWatermarkSettingParam) {
        TextWatermarkFieldDto textWatermarkFieldDto = new TextWatermarkFieldDto();
        // Without an override, every module gets the shared default field list from
        // WatermarkSettingUtil, whatever the parameter holds.
        textWatermarkFieldDto.setFields(WatermarkSettingUtil.getDefaultTextWatermarkFields());
        return textWatermarkFieldDto;
    }


    /**
     * 获取表单的配置
     */
    @ApiOperation("获取水印设置表单字段的配置")
    default WatermarkSettingConfigDto getWatermarkSettingConfigDto(RemoteWatermarkSettingParam remoteWatermarkSettingParam) {
        // The fallback is a config object with no fields set.
        return new WatermarkSettingConfigDto();
    }

    /**
     * 是否有水印设置权限
     */
    @ApiOperation("获取是否有水印设置权限")
    default boolean getWatermarkSettingPermission(RemoteWatermarkSettingParam remoteWatermarkSettingParam) {
        // Permission is granted by default; a module must override this to restrict who edits
        // settings.
        return true;
    }
}
