/*
 * Scenarios a watermark applies to (download, view, print), each with a label, plus NONE as the
 * empty case.
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;

@Deprecated
public enum ApplyToEnum {

    DOWNLOAD("download","下载"),
    VIEW("view","预览"),
    PRINT("print","打印"),
    NONE("","");


    private final String name;

    private final String desc;

    ApplyToEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Case-insensitive match on the constant name; null or unknown text returns NONE rather than
     * throwing.
     */
    public static ApplyToEnum getApplyTo(String applyTo){
        return Arrays.stream(ApplyToEnum.values()).filter(applyToTemp -> applyToTemp.name().equalsIgnoreCase(applyTo))
                .findFirst().orElse(NONE);
    }
}
