/*
 * Holds the keys of the watermark log hooks, one each for document and signature plus an SDK
 * default, which FileWmLogHookEnum pairs with module names.
 */
package com.zalmevel.file.watermark.constant.log;

/**
 * FileWmLogHookConstant
 * 文件水印日志服务钩子常量
 */
@Deprecated
public class FileWmLogHookConstant {

    private FileWmLogHookConstant() {

    }

    public static final String DOCUMENT_FILE_WM_LOG_HOOK = "document_fileWmLogHook";
    public static final String SIGNATURE_FILE_WM_LOG_HOOK = "signature_fileWmLogHook";
    public static final String SDK_EFAULT_FILE_WM_LOG_HOOK = "sdk_default_fileWmLogHook";


}
