/*
 * Contract a business module implements to choose the watermark id and the text-watermark values
 * for a request; both defaults return null, so an implementation overrides only what it needs.
 */
package com.zalmevel.file.watermark.api;

import com.zalmevel.file.watermark.entity.param.RemoteWatermarkParam;

import io.swagger.annotations.ApiOperation;

import java.util.Map;

/**
 * 水印获取接口
 *
 */
public interface WatermarkService {

    /**
     * 获取要使用的水印id
     * 如果返回-9表示业务模块强制不需要加水印。不走兜底水印逻辑
     */
    @ApiOperation("获取要是用的水印id 如果返回-9表示业务模块强制不需要加水印 不走兜底水印逻辑")
    default Long getWatermarkId(RemoteWatermarkParam remoteWatermarkParam) {
        // Null means the module picked no id, which is different from the -9 opt-out.
        return null;
    }

    /**
     * 获取文字水印的值
     */
    @ApiOperation("获取文字水印的值")
    default Map<String, String> getTextWatermarkVal(RemoteWatermarkParam remoteWatermarkParam) {
        return null;
    }
}
