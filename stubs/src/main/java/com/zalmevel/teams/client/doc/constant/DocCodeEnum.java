package com.zalmevel.teams.client.doc.constant;

import java.util.Arrays;

/** Stand-in for the platform's doc-service error codes (only the "no code" value is used here). */
public enum DocCodeEnum {

    CODE_NONE(-1, 0L, "");

    private final int code;
    private final long labelId;
    private final String desc;

    DocCodeEnum(int code, long labelId, String desc) {
        this.code = code;
        this.labelId = labelId;
        this.desc = desc;
    }

    /** The value with the code, or CODE_NONE. */
    public static DocCodeEnum getDocCodeEnum(int code) {
        return Arrays.stream(values()).filter(value -> value.code == code).findFirst().orElse(CODE_NONE);
    }

    public long getLabelId() {
        return labelId;
    }

    public String getDesc() {
        return desc;
    }
}
