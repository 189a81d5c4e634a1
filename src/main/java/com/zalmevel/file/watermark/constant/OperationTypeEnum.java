/*
 * Operations a watermark can apply to in the newer API (preview, download, print); the older
 * API uses ApplyToEnum for the same role.
 */
package com.zalmevel.file.watermark.constant;

/**
 * 操作类型
 */
public enum OperationTypeEnum {
    // 预览
    PREVIEW,
    // 下载
    DOWNLOAD,
    // 打印
    PRINT
}
