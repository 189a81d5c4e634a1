package com.zalmevel.file.watermark.client.dubbo;

import com.zalmevel.file.watermark.entity.RemoteWmContentParam;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;

/**
 * 水印内容客户端
 */
@Deprecated
public interface WatermarkContentClient {

    /**
     * 获取水印内容
     */
    WatermarkContentEntity getWatermarkContent(RemoteWmContentParam param);
}
