/*
 * Contract for getting the watermark id a file uses on download or preview, and a watermarked
 * temporary copy of a file object for a user.
 */
package com.zalmevel.file.watermark.client;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.constant.OperationTypeEnum;
import com.zalmevel.file.watermark.entity.param.WatermarkClientParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiOperation;

public interface WatermarkClientService {

    /**
     * 获取下载/预览水印id
     */
    @ApiOperation("获取某个文件下载/预览使用的水印id")
    default Long getWatermarkId(FileObj fileObj, OperationTypeEnum operationType, SimpleEmployee user) {
        // Null means no id was resolved; implementations override to supply one.
        return null;
    }

    /**
     * 文件加水印
     */
    @ApiOperation("文件加水印（返回的fileObj是临时文件1小时候系统自动删除，请勿将返回文件对象id存入业务模块中）")
    default FileObj getWatermarkFile(WatermarkClientParam watermarkClientParam, SimpleEmployee user) {
        // Null unless overridden, so callers must handle a missing watermarked file.
        return null;
    }
}
