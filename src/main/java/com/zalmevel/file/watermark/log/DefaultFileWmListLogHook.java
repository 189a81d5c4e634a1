/*
 * Fallback list hook whose init ignores the runnable it receives, so that runnable never runs
 * here.
 */
package com.zalmevel.file.watermark.log;

import org.springframework.stereotype.Service;

@Service("sdk_default_fileWmListLogHook")
@Deprecated
public class DefaultFileWmListLogHook implements FileWmListLogHook {

    @Override
    public void init(Runnable saveLogDataRunnable) {

    }
}
