/*
 * Picks the watermark-list log hook key for a module. get compares the module name, ignoring case,
 * with each constant's EntityType name and returns the constant holding the matching hook key.
 */
package com.zalmevel.file.watermark.constant.log;

import com.zalmevel.teams.domain.EntityType;

import java.util.Arrays;

/**
 * 水印列表日志服务钩子枚举
 */
@Deprecated
public enum FileWmListLogHookEnum {


    DOCUMENT(EntityType.document.name(), FileWmListLogHookConstant.DOCUMENT_FILE_WM_LIST_LOG_HOOK),
    SIGNATURE(EntityType.signature.name(), FileWmListLogHookConstant.SIGNATURE_FILE_WM_LIST_LOG_HOOK),
    NONE("", FileWmListLogHookConstant.SDK_EFAULT_FILE_WM_LIST_LOG_HOOK),
    ;


    private final String module;

    private final String hookConstant;

    FileWmListLogHookEnum(String module, String hookConstant) {
        this.module = module;
        this.hookConstant = hookConstant;
    }

    public String getModule() {
        return module;
    }

    public String getHookConstant() {
        return hookConstant;
    }

    /**
     * A module matching neither document nor signature falls to NONE, whose hook is the SDK
     * default. That includes null, which matches nothing, and "", which matches NONE's empty
     * module.
     */
    public static FileWmListLogHookEnum get(String moduleStr) {

        return Arrays.stream(FileWmListLogHookEnum.values())
                .filter(value -> value.getModule().equalsIgnoreCase(moduleStr))
                .findFirst()
                .orElse(FileWmListLogHookEnum.NONE);

    }
}
