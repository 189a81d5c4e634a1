package com.zalmevel.file.utils.entity.params;

/**
 * 文件二维码参数
 */
public class FileQRCodeParams {
}
