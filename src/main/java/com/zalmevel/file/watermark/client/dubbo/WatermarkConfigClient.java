package com.zalmevel.file.watermark.client.dubbo;

import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkPageDto;
import com.zalmevel.file.watermark.entity.WatermarkPageParam;

/**
 * 水印配置客户端
 */
@Deprecated
public interface WatermarkConfigClient {
    /**
     * 获取水印配置列表
     */
    WatermarkPageDto getWatermarkConfigList(WatermarkPageParam param);

    /**
     * 根据水印id获取水印配置
     */
    WatermarkEntity getWatermarkConfigById(Long watermarkId, String tenantKey, String module);

}
