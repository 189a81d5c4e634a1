/*
 * Lists the operations recorded in watermark logs, each with a key, a Chinese name and a label id
 * for translation. get turns a stored key back into its constant.
 */
package com.zalmevel.file.watermark.constant.log;

import java.util.Arrays;

/**
 * FileWmLogOperateTypeEnum
 * 通用水印操作枚举
 */
@Deprecated
public enum  FileWmLogOperateTypeEnum {

    INSERT("insert", "新增", 56575L),
    EDIT("edit", "编辑", 619L),
    DELETE("delete", "删除", 473L),
    INSERT_WM("insertWm", "新增水印", 152646L),
    EDIT_WM("editWm", "编辑水印", 152647L),
    DELETE_WM("deleteWm", "删除水印", 152648L),
    ENABLE_WM("enableWm", "启用附件水印", 130178L),
    DISABLE_WM("disableWm", "停用附件水印", 152649L),
    /**
     * NONE, with an empty key and label id 0, is returned for any key not listed, so callers never
     * get null from get.
     */
    NONE("", "", 0L),
    ;

    private String key;

    private String name;

    private Long labelId;

    FileWmLogOperateTypeEnum() {
    }

    FileWmLogOperateTypeEnum(String key, String name, Long labelId) {
        this.key = key;
        this.name = name;
        this.labelId = labelId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public Long getLabelId() {
        return labelId;
    }

    /**
     * Keys match without regard to case, so "editwm" finds EDIT_WM, while a null key finds nothing
     * and yields NONE.
     */
    public static FileWmLogOperateTypeEnum get(String key) {
        FileWmLogOperateTypeEnum[] logFieldEnums = FileWmLogOperateTypeEnum.values();
        return Arrays.stream(logFieldEnums)
                .filter(value -> value.getKey().equalsIgnoreCase(key))
                .findFirst()
                .orElse(NONE);
    }
}
