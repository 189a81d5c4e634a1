/** Stand-in for the platform's file-service error codes (code = the number in the name). */
package com.zalmevel.eteams.file.client.constant;

public enum CodeMsgEnum {
    CODE_NONE(-1, 0L, "unknown error"),
    CODE_1008(1008, 1008L, "preview is not enabled"),
    CODE_20022(20022, 20022L, "watermark content parameter is empty"),
    CODE_20023(20023, 20023L, "tenant key is empty"),
    CODE_20024(20024, 20024L, "file name is empty"),
    CODE_20026(20026, 20026L, "watermark id is empty"),
    CODE_20027(20027, 20027L, "unsupported watermark type"),
    CODE_20029(20029, 20029L, "unsupported file format for local watermark"),
    CODE_20030(20030, 20030L, "no local watermark service for this format"),
    CODE_20031(20031, 20031L, "watermark file stream is empty"),
    CODE_20032(20032, 20032L, "watermark file id is empty"),
    CODE_20033(20033, 20033L, "no watermark process service found"),
    CODE_20034(20034, 20034L, "unsupported watermark partner"),
    CODE_20035(20035, 20035L, "unsupported file format for partner watermark"),
    CODE_20040(20040, 20040L, "employee id is empty"),
    CODE_20041(20041, 20041L, "no watermark partner service found"),
    CODE_20062(20062, 20062L, "watermark height must be at least 100"),
    CODE_20063(20063, 20063L, "watermark width must be at least 100"),
    CODE_20107(20107, 20107L, "module is empty"),
    CODE_300003(300003, 300003L, "static resource path is empty"),
    CODE_300011(300011, 300011L, "storage chain execution failed");

    private final Integer code;
    private final long labelId;
    private final String desc;

    CodeMsgEnum(Integer code, long labelId, String desc) {
        this.code = code;
        this.labelId = labelId;
        this.desc = desc;
    }

    public static CodeMsgEnum getCodeMsgEnum(int code) {
        for (CodeMsgEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return CODE_NONE;
    }

    public Integer getCode() {
        return code;
    }

    public long getLabelId() {
        return labelId;
    }

    public String getDesc() {
        return desc;
    }
}
