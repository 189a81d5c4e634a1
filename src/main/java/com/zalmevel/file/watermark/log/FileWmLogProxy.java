/*
 * Picks a per-module FileWmLogHook and drives log work through it. The constructor copies Spring's
 * map of FileWmLogHook beans, keyed by bean name. get turns the module into a bean name through
 * FileWmLogHookEnum and falls back to the default hook. saveFileWmLogData returns a consumer that
 * fills the employee, builds a runnable with FileWmLogUtils and gives it to the hook's init.
 */
package com.zalmevel.file.watermark.log;

import com.zalmevel.file.watermark.constant.log.FileWmLogHookEnum;
import com.zalmevel.file.watermark.entity.log.FileWmLogOrderParam;
import com.zalmevel.file.watermark.entity.log.FileWmLogParam;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FileWmLogProxy extends AbstractFileWmLogProxy {

    private final Map<String, FileWmLogHook> fileWmLogHookMap = new ConcurrentHashMap<>();

    public FileWmLogProxy(Map<String, FileWmLogHook> fileWmLogHookMap) {
        this.fileWmLogHookMap.putAll(fileWmLogHookMap);
    }

    /**
     * 文件水印日志记录
     */
    public Consumer<FileWmLogParam> saveFileWmLogData(String module){
        // The hook is looked up once per call of this method and then captured by the consumer.
        FileWmLogHook fileWmLogHook = get(module);
        return fileWmLogParam -> {
            // Null input skips both the employee lookup and the hook.
            if(fileWmLogParam != null){
                // 赋值操作人，候选人， 员工
                addSimpleEmployee(fileWmLogParam.getEmployeeId()).accept(fileWmLogParam);

                // 日志初始化：组装详细数据
                Runnable saveDataRunnable = FileWmLogUtils.getSaveLogDataRunnable(fileWmLogParam);

                // DefaultFileWmLogHook's init discards the runnable, so for a module with no
                // mapped hook the runnable never runs.
                fileWmLogHook.init(saveDataRunnable);
            }
        };
    }

    /**
     * 文件水印日志记录
     * 处理日志记录的字段
     *
     * @param module 模块功能标识
     * @return 日志处理函数  (String, String):Consumer<fileWmLogData -> {}>
     */
    public BiFunction<String, String, Consumer<FileWmLogOrderParam>> processLogField(String module){
        FileWmLogHook fileWmLogHook = get(module);
        // Each function returned here forwards to the hook chosen for the module.
        return fileWmLogHook::processLogField;
    }

    /**
     * 空实现
     */
    public void saveFileWmLogData(FileWmLogParam fileWmLogParam) {
    }

    /**
     * 空实现
     */
    public Consumer<FileWmLogOrderParam> processLogField(String newValue, String oldValue) {
        return fileWmLogOrderParam -> {};
    }

    /**
     * @param module 模块标识
     * @return FileWmLogHook，找不到时返回默认实现
     */
    public FileWmLogHook get(String module){
        FileWmLogHookEnum fileWmLogHookEnum = FileWmLogHookEnum.get(module);
        String hookConstant = fileWmLogHookEnum.getHookConstant();

        // The fallback key matches the service name of DefaultFileWmLogHook.
        return Optional.ofNullable(fileWmLogHookMap.get(hookConstant))
                .orElse(fileWmLogHookMap.get("sdk_default_fileWmLogHook"));
    }
}
