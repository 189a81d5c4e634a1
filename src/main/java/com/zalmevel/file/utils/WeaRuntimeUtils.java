/*
 * Runs an external command and collects its standard output as lines. Both public entry points
 * wrap Runtime.exec in a SupplierThrow and pass it to the shared exec. That method drains stderr
 * on a pool thread while reading stdout, logs any stderr text, waits for exit, and turns a
 * non-zero exit or any exception into a RuntimeException. The process is destroyed afterwards in
 * every case.
 */
package com.zalmevel.file.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.thread.ThreadUtil;
import com.zalmevel.file.utils.function.SupplierThrow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 命令执行工具类
 * 特别注意：命令执行会直接占用系统应用，所以，能通过第三方实现的接口尽量用第三方接口，而不需要执行命令进行扩展。
 */
public class WeaRuntimeUtils {

    private static final Logger logger = LoggerFactory.getLogger(WeaRuntimeUtils.class);

    /**
     * 默认的构造函数
     */
    private WeaRuntimeUtils() {};

    /**
     * 直接把整个命令当成一个字符串执行，命令按空白拆分为参数，不经过shell解析
     * fc-list命令是linux查看字体的命令，如果系统上找不到，那么该命令一定不可用
     * @param commandStr
     * @return
     */
    public static List<String> exec(String commandStr) {
        SupplierThrow<Process> execSupplier = () -> Runtime.getRuntime().exec(commandStr);
        return exec(execSupplier);
    }

    /**
     * 执行命令数组
     * @param commandArr
     * @return
     */
    public static List<String> exec(String[] commandArr) {
        // The array form passes each element as one argument, so values containing spaces stay
        // intact.
        SupplierThrow<Process> execSupplier = () -> Runtime.getRuntime().exec(commandArr);
        return exec(execSupplier);
    }

    /**
     * 执行命令
     * @param runtimeProcess
     * @return
     */
    public static List<String> exec(SupplierThrow<Process> runtimeProcess) {
        try {
            List<String> resultList = new LinkedList<>();
            // The process is started only here, when the supplier is invoked.
            Process process = runtimeProcess.get();
            try {

                // eg: check if the fc-list command exists
                // stderr is read alongside stdout, so neither pipe fills up and blocks the command
                Future<String> error = ThreadUtil.execAsync(() -> IoUtil.read(process.getErrorStream(), Charset.defaultCharset()));

                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        resultList.add(line);
                    }
                }
                // error.get blocks until the stderr reader reaches end of stream; the second call
                // returns the same completed result.
                if (!error.get().isEmpty()) {
                    logger.warn(error.get());
                }

                // The exit code is checked only after stdout and stderr have both been drained.
                int resultCode = waitProcessExitCode(process);
                if (resultCode != 0) {
                    throw new RuntimeException("Process failed exit code : " + resultCode);
                }

                return resultList;
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            logger.error("runtime exec", e);
            // The rethrown exception carries only the message text; the original type and stack
            // trace appear only in the log line above.
            throw new RuntimeException("runtime exec" + e.getMessage());
        }
    }

    private static int waitProcessExitCode(Process process) {
        try {
            // If waitFor is interrupted, the interrupt is logged and exitValue is still called.
            // exitValue throws IllegalThreadStateException while the process is running, and exec
            // turns that into a RuntimeException.
            process.waitFor();
        }
        catch (InterruptedException ex) {
            logger.error("Interrupted during waiting on process, forced shutdown?", ex);
        }
        return process.exitValue();
    }
}
