/*
 * Contract for loading a watermark's settings on behalf of a user, either by watermark id or by
 * module when the module has one watermark rule.
 */
package com.zalmevel.file.watermark.client;

import com.zalmevel.file.watermark.entity.WatermarkSettingEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiOperation;

/**
 * 用于获取加水印的所需参数
 *
 */
public interface WatermarkSettingClientService {

    /**
     * 获取指定水印配置
     */
    @ApiOperation("获取某个水印的水印设置")
    default WatermarkSettingEntity getWatermarkSettingEntity(Long watermarkId, SimpleEmployee user) {
        // Both lookups return null until an implementation overrides them, so callers must expect
        // no settings.
        return null;
    }

    /**
     * 获取某个模块的水印（适用于模块只有一个水印规则的情况，例如电子签）
     */
    @ApiOperation("获取某个模块的水印（适用于模块只有一个水印规则的情况，例如电子签）")
    default WatermarkSettingEntity getWatermarkSettingEntity(EntityType module, SimpleEmployee user) {
        return null;
    }
}
