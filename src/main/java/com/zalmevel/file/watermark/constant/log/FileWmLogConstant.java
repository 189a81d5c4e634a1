/*
 * Holds the keys used to log watermark details, one for text watermarks and one for image
 * watermarks.
 */
package com.zalmevel.file.watermark.constant.log;

/**
 * 通用水印的日志常量文件
 */
@Deprecated
public class FileWmLogConstant {

    public static final String WATERMARK_DETAIL_LOG_TEXT = "file_watermarkDetailLogText";
    public static final String WATERMARK_DETAIL_LOG_IMAGE = "file_watermarkDetailLogImage";

}
