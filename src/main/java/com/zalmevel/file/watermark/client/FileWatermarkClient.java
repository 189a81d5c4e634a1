package com.zalmevel.file.watermark.client;

import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.exception.WatermarkException;

import java.io.InputStream;

/**
 * 文件加水印客户端
 */
@Deprecated
public interface FileWatermarkClient {

    /**
     * 获取文件url，加水印拿到链接后立马转存。
     * @param fileParam 传入要加水印的文件
     * @return string 水印文件url
     */
    String getFileUrl(FileParam fileParam, WatermarkContentParam watermarkContentParam);

    /**
     * 获取加水印后的文件下载链接
     * @param fileParam 传入要加水印的文件
     * @return string 水印文件下载链接（有时间限制的）
     */
    String getDownloadUrl(FileParam fileParam, WatermarkContentParam watermarkContentParam);

    /**
     * 获取文件输流
     * @param fileParam 传入要加水印的文件
     */
    InputStream getInputStream(FileParam fileParam, WatermarkContentParam watermarkContentParam) throws WatermarkException;

}
