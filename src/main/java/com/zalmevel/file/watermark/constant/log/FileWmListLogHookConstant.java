/*
 * Holds the keys of the watermark-list log hooks, one each for document and signature plus an SDK
 * default, which FileWmListLogHookEnum pairs with module names.
 */
package com.zalmevel.file.watermark.constant.log;

/**
 * 水印列表日志服务钩子常量
 */
@Deprecated
public class FileWmListLogHookConstant {

    private FileWmListLogHookConstant() {

    }

    public static final String DOCUMENT_FILE_WM_LIST_LOG_HOOK = "document_fileWmListLogHook";
    public static final String SIGNATURE_FILE_WM_LIST_LOG_HOOK = "signature_fileWmListLogHook";
    public static final String SDK_EFAULT_FILE_WM_LIST_LOG_HOOK = "sdk_default_fileWmListLogHook";

}
