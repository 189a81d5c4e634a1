package com.zalmevel.file.watermark.client;

import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.util.Map;

/**
 * 第三方水印内容客户端
 */
@Deprecated
public interface ThirdWatermarkContentClient {

    /**
     * 获取水印内容
     */
    Map<String, Object> getWatermarkContent(String partnerType, WatermarkContentParam parm);

}
