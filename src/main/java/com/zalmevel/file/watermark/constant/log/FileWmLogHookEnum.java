/*
 * Picks the watermark log hook key for a module. get compares the module name, ignoring case, with
 * each constant's EntityType name and returns the constant holding the matching hook key.
 */
package com.zalmevel.file.watermark.constant.log;

import com.zalmevel.teams.domain.EntityType;

import java.util.Arrays;

/**
 * 文件水印日志服务钩子枚举
 */
@Deprecated
public enum FileWmLogHookEnum {

    DOCUMENT(EntityType.document.name(), FileWmLogHookConstant.DOCUMENT_FILE_WM_LOG_HOOK),
    SIGNATURE(EntityType.signature.name(), FileWmLogHookConstant.SIGNATURE_FILE_WM_LOG_HOOK),
    NONE("", FileWmLogHookConstant.SDK_EFAULT_FILE_WM_LOG_HOOK),
    ;


    private final String module;

    private final String hookConstant;

    FileWmLogHookEnum(String module, String hookConstant) {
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
     * Any other module falls to NONE and its SDK default hook. That includes null, which matches
     * nothing, and "", which matches NONE's empty module.
     */
    public static FileWmLogHookEnum get(String moduleStr) {

        return Arrays.stream(FileWmLogHookEnum.values())
                .filter(value -> value.getModule().equalsIgnoreCase(moduleStr))
                .findFirst()
                .orElse(FileWmLogHookEnum.NONE);

    }

}
