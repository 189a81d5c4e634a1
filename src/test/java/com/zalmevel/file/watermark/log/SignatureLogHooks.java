/*
 * Provides the signature module's log hooks for the tests. Each hook runs the save-log task inside
 * a fresh elog context and keeps that context in a static list the tests read. The context is
 * cleared afterwards even if the task throws, and only contexts whose task finished are kept.
 */
package com.zalmevel.file.watermark.log;

import com.zalmevel.common.elog.dto.LoggerContext;
import com.zalmevel.common.elog.util.ElogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

/** The signature module's log hooks, as a business module supplies them: each log runs inside an elog context that is then kept. */
public class SignatureLogHooks {

    /**
     * Shared by every test in the JVM and never cleared, so readers filter by target id or note
     * its size before acting. Copy-on-write lets hooks add entries while tests stream or take
     * sublists.
     */
    public static final List<LoggerContext> LOGS = new CopyOnWriteArrayList<>();

    /**
     * The context is set before the task runs so the log data it writes lands there. It is added
     * only if run returns normally, and it is always unset so later work on the thread does not
     * see it.
     */
    static void runLogged(Runnable saveLogData) {
        LoggerContext context = new LoggerContext();
        ElogUtils.setElogContext(context);
        try {
            saveLogData.run();
            LOGS.add(context);
        } finally {
            ElogUtils.setElogContext(null);
        }
    }

    /**
     * The bean names put the module name before the hook type. Config handles single-config logs
     * and ConfigList handles list logs, and both share the same recording.
     */
    @Service("signature_fileWmLogHook")
    public static class Config implements FileWmLogHook {
        @Override
        public void init(Runnable saveLogDataRunnable) {
            runLogged(saveLogDataRunnable);
        }
    }

    @Service("signature_fileWmListLogHook")
    public static class ConfigList implements FileWmListLogHook {
        @Override
        public void init(Runnable saveLogDataRunnable) {
            runLogged(saveLogDataRunnable);
        }
    }
}
