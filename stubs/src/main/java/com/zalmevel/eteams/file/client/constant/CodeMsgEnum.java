/** Stand-in for the platform's file-service error codes (code = the number in the name). */
package com.zalmevel.eteams.file.client.constant;

public enum CodeMsgEnum {
    CODE_NONE(-1, "unknown error"),
    CODE_1008(1008, "preview is not enabled"),
    CODE_20022(20022, "watermark content parameter is empty"),
    CODE_20023(20023, "tenant key is empty"),
    CODE_20024(20024, "file name is empty"),
    CODE_20026(20026, "watermark id is empty"),
    CODE_20027(20027, "unsupported watermark type"),
    CODE_20029(20029, "unsupported file format for local watermark"),
    CODE_20030(20030, "no local watermark service for this format"),
    CODE_20031(20031, "watermark file stream is empty"),
    CODE_20032(20032, "watermark file id is empty"),
    CODE_20033(20033, "no watermark process service found"),
    CODE_20034(20034, "unsupported watermark partner"),
    CODE_20035(20035, "unsupported file format for partner watermark"),
    CODE_20040(20040, "employee id is empty"),
    CODE_20041(20041, "no watermark partner service found"),
    CODE_20062(20062, "watermark height must be at least 100"),
    CODE_20063(20063, "watermark width must be at least 100"),
    CODE_20107(20107, "module is empty"),
    CODE_300003(300003, "static resource path is empty"),
    CODE_300011(300011, "storage chain execution failed");

    private final Integer code;
    private final String desc;

    CodeMsgEnum(Integer code, String desc) {
        this.code = code;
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

    /** the label id is the code */
    public long getLabelId() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
