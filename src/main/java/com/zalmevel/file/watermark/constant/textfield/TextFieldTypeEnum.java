/*
 * Identifies a watermark text field as default or custom, either by a string type or by a numeric
 * code. get and getByCode resolve each form to its constant and fall back to NONE.
 */
package com.zalmevel.file.watermark.constant.textfield;

import java.util.Arrays;

/**
 * 水印文本域类型
 */
@Deprecated
public enum TextFieldTypeEnum {

    DEFAULT("default", 0),
    CUSTOM("custom", 1),
    NONE("", -1),
    ;

    private final String type;
    private final Integer code;

    TextFieldTypeEnum(String type, Integer code) {
        this.type = type;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public Integer getCode() {
        return code;
    }

    public static TextFieldTypeEnum get(String type) {
        return Arrays.stream(TextFieldTypeEnum.values())
                .filter(value -> value.type.equalsIgnoreCase(type))
                .findFirst()
                .orElse(TextFieldTypeEnum.NONE);
    }

    /**
     * Codes are compared with Integer.equals, so a null code never matches and gives NONE. The
     * code -1 matches NONE directly.
     */
    public static TextFieldTypeEnum getByCode(Integer code) {
        return Arrays.stream(TextFieldTypeEnum.values())
                .filter(value -> value.code.equals(code))
                .findFirst()
                .orElse(TextFieldTypeEnum.NONE);
    }

}
