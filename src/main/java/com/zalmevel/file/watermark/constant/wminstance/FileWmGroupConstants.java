/*
 * Keys that tie watermark instances to modules; the private constructor keeps the class a holder
 * of constants.
 */
package com.zalmevel.file.watermark.constant.wminstance;

/**
 * 文档水印实例和模块的关联关系
 **/
@Deprecated
public class FileWmGroupConstants {

    /**
     * 公共文件水印
     */
    public static final String GROUP_DOCUMENT = "document";
    /**
     * 电子印章水印
     */
    public static final String GROUP_SIGNATURE = "signature";

    private FileWmGroupConstants() {

    }
}
