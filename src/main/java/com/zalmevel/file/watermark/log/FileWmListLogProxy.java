/*
 * Routes list-mode watermark log work to a hook chosen by module. Spring passes every
 * FileWmListLogHook bean keyed by bean name. get maps the module through FileWmListLogHookEnum to
 * a bean name and falls back to the default hook. The consumer from saveFileWmListLogData fills
 * the employee, builds a runnable with FileWmLogUtils and hands it to that hook's init.
 */
package com.zalmevel.file.watermark.log;

import com.zalmevel.file.watermark.constant.log.FileWmListLogHookEnum;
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
public class FileWmListLogProxy extends AbstractFileWmLogProxy {

    /**
     * Filled once in the constructor and only read after that.
     */
    private final Map<String, FileWmListLogHook> fileWmListLogHookMap = new ConcurrentHashMap<>();

    public FileWmListLogProxy(Map<String, FileWmListLogHook> fileWmListLogHookMap) {
        this.fileWmListLogHookMap.putAll(fileWmListLogHookMap);
    }

    /**
     * 运维平台（菜单）/人员管理（仅列表模式）文件水印日志记录
     */
    public Consumer<FileWmLogParam> saveFileWmListLogData(String module){
        // The hook is resolved once per call of this method, not each time the consumer runs.
        FileWmListLogHook fileWmListLogHook = get(module);
        return fileWmLogParam -> {
            // A null parameter is skipped entirely, so neither the employee lookup nor the hook
            // runs.
            if(fileWmLogParam != null){
                // 赋值操作人，候选人， 员工
                addSimpleEmployee(fileWmLogParam.getEmployeeId()).accept(fileWmLogParam);
                // 日志初始化：组装详细数据
                Runnable saveDataRunnable = FileWmLogUtils.getSaveLogDataRunnable(fileWmLogParam);

                // Passing the runnable lets the hook decide whether and when it runs;
                // DefaultFileWmListLogHook ignores it.
                fileWmListLogHook.init(saveDataRunnable);
            }
        };
    }

    /**
     * 人员管理（常用管理，报表管理）水印日志记录
     * 处理日志记录的字段
     *
     * @param module 模块功能标识
     * @return 日志处理函数  (String, String):Consumer<fileWmLogData -> {}>
     */
    public BiFunction<String, String, Consumer<FileWmLogOrderParam>> processLogField(String module){
        FileWmListLogHook fileWmListLogHook = get(module);
        // This is a bound method reference, so the caller's (newValue, oldValue) pair goes to the
        // processLogField of the hook chosen above.
        return fileWmListLogHook::processLogField;
    }

    /**
     * @param module 模块标识
     * @return FileWmListLogHook，找不到时返回默认实现
     */
    public FileWmListLogHook get(String module){
        FileWmListLogHookEnum fileWmListLogHookEnum = FileWmListLogHookEnum.get(module);
        String hookConstant = fileWmListLogHookEnum.getHookConstant();

        // A constant with no matching bean falls back to the bean named
        // sdk_default_fileWmListLogHook, which is DefaultFileWmListLogHook.
        return Optional.ofNullable(fileWmListLogHookMap.get(hookConstant))
                .orElse(fileWmListLogHookMap.get("sdk_default_fileWmListLogHook"));
    }

//----- 兼容历史逻辑 --------------------------------------------------------

    public void saveFileWmListLogData(FileWmLogParam fileWmLogParam) {
    }

    public Consumer<FileWmLogOrderParam> processLogField(String newValue, String oldValue) {
        return fileWmLogOrderParam -> {};
    }
}
