package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.FileWmApplyToDto;
import com.zalmevel.file.watermark.entity.FileWmEnableStatusDto;
import com.zalmevel.file.watermark.entity.WatermarkApplyToParam;
import com.zalmevel.file.watermark.entity.WatermarkContentDto;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WatermarkDeleteParam;
import com.zalmevel.file.watermark.entity.WatermarkDto;
import com.zalmevel.file.watermark.entity.WatermarkEnableStatusParam;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.entity.WatermarkPreviewDto;
import com.zalmevel.file.watermark.entity.WatermarkPreviewParam;

import java.util.List;

/**
 * RemoteWmConfigService
 * <pre>Description: 模块rpc接口</pre>
 */
@Deprecated
public interface RemoteWmConfigService {


    /**
     * 根据水印id列表批量获取水印内容
     *
     * @param watermarkIdList
     */
    List<WatermarkContentEntity> getBatchWatermarkConfigContent(List<Long> watermarkIdList);

    /**
     * 根据水印id获取水印内容
     *
     * @param wmId
     */
    WatermarkContentDto getWatermarkConfigContent(Long wmId);

    /**
     * 新增或者更新水印配置内容
     *
     * @param param
     */
    WatermarkContentParam updateWatermarkConfigContent(WatermarkContentParam param);

    /**
     * 格式化文件水印配置内容
     *
     * @param param
     */
    WatermarkContentDto updateFileWmContent(WatermarkContentParam param);

    /**
     * 保存和更新基础配置信息
     *
     * @param param
     */
    WatermarkDto saveWatermarkConfig(WatermarkParam param);

    /**删除水印配置*/
    void deleteWatermarkConfig(WatermarkDeleteParam param);


    /**
     * 保存应用范围
     *
     * @param param
     */
    WatermarkApplyToParam saveApplyTo(WatermarkApplyToParam param);


    /**
     * 更新应用范围
     *
     * @param param
     */
    FileWmApplyToDto updateApplyTo(WatermarkApplyToParam param);

    /**
     * 新增是否启动状态
     */
    WatermarkEnableStatusParam saveEnableStatus(WatermarkEnableStatusParam param);

    /**
     * 更新启动状态
     */
    FileWmEnableStatusDto updateEnableStatus(WatermarkEnableStatusParam param);

    /**
     * 水印预览
     */
    WatermarkPreviewDto previewWatermark(WatermarkPreviewParam param);

}
