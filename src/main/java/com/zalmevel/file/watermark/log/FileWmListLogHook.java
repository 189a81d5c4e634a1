/*
 * Contract for list-mode log hooks, which FileWmListLogProxy looks up per module.
 */
package com.zalmevel.file.watermark.log;

import com.zalmevel.file.watermark.entity.log.FileWmLogOrderParam;

import java.util.function.Consumer;

@Deprecated
public interface FileWmListLogHook {
    /**
     * 日志初始化
     */
    void init(Runnable saveLogDataRunnable);

    /**
     * 转换日志记录字段
     */
    default Consumer<FileWmLogOrderParam> processLogField(String newValue, String oldValue){
        // Does nothing by default, so a hook overrides it only when it must rewrite the order
        // param.
        return fileWmLogOrderParam -> {};
    }
}
