/*
 * Runs tasks asynchronously on one shared pool, which is obtained once from ThreadPoolUtil for the
 * DOC module when the class is initialized.
 */
package com.zalmevel.file.ud.thread;

import com.zalmevel.common.threadPool.ThreadPoolUtil;
import com.zalmevel.common.threadPool.constant.ModulePoolEnum;

import java.util.concurrent.ExecutorService;

public class ThreadUtils {

    /**
     * Both size arguments receive ioIntesivePoolSize().
     */
    private static ExecutorService executor =
            ThreadPoolUtil.getPool(ModulePoolEnum.DOC.name(), FileThreadPoolUtil.ioIntesivePoolSize(),
                    FileThreadPoolUtil.ioIntesivePoolSize());


    /**
     * Returns no Future, so the caller cannot wait for the task or see its outcome.
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
