/*
 * Declares the remote calls for watermarks: reading a file's watermark, reading a module's text
 * watermark fields and their values, and logging saves and updates. getTextFieldValue,
 * watermarkSaveLog and watermarkUpdateLog are overloaded, so callers can pass either the dedicated
 * param or log objects or the watermark types themselves. The static type of the argument picks
 * the overload.
 */
package com.zalmevel.file.watermark.rpcservice;

import com.zalmevel.file.watermark.entity.RemoteWatermarkDto;
import com.zalmevel.file.watermark.entity.RemoteWatermarkParam;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.WatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.rpc.RemoteFileWmTextFieldParam;

/**
 * RemoteWatermarkService
 * <pre>Description: 业务模块提供的水印rpc接口(document、signature分组)</pre>
 */
@Deprecated
public interface RemoteWatermarkService {

    /**
     * 获取文件的水印
     */
    RemoteWatermarkDto getWatermark(RemoteWatermarkParam param);

    /**
     * 获取模块的文字水印字段，customField为true时textFieldList替换默认字段
     */
    RemoteWatermarkDto getTextField(RemoteFileWmTextFieldParam param);

    /**
     * 获取文字水印字段的值
     */
    RemoteWatermarkDto getTextFieldValue(RemoteFileWmTextFieldParam param);

    RemoteWatermarkDto getTextFieldValue(WatermarkTextFieldParam param);

    /**
     * 水印新增/修改日志
     */
    void watermarkSaveLog(WatermarkLog watermarkLog);

    void watermarkUpdateLog(WatermarkLog watermarkLog);

    void watermarkSaveLog(WatermarkEntity watermarkEntity);

    /**
     * Takes the entity before and after the change together.
     */
    void watermarkUpdateLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity);
}
