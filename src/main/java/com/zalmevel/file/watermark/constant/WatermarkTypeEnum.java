/*
 * Watermark kinds of the newer setting API (WatermarkSettingEntity).
 */
package com.zalmevel.file.watermark.constant;

/**
 * 水印类型
 */
public enum WatermarkTypeEnum {
    // 文字水印
    TEXT,
    // 图片水印
    IMAGE
}
