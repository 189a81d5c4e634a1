/*
 * Attachment conversion types, each held as a lowercase string that isContainType matches against.
 */
package com.zalmevel.file.ud.common;

/**
 * 附件转换类型
 */
public enum ConvertTypeEnum {
    TXT("txt"),
    DOCX("docx");

    private final String type;

    ConvertTypeEnum(String type) {
        this.type = type;
    }

    /**
     * Exact, case-sensitive match: "docx" gives true, while "DOCX" or null gives false.
     */
    public static boolean isContainType(String type) {
        for (ConvertTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
