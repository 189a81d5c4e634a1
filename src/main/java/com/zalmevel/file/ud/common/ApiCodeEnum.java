/*
 * Status codes for API responses, each pairing a numeric code with a short message: 200 success,
 * 500 error.
 */
package com.zalmevel.file.ud.common;

/**
 * 接口返回状态码
 */
public enum ApiCodeEnum {
    SUCCESS(200, "success"),
    ERROR(500, "error");

    private final int code;
    private final String msg;

    ApiCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
