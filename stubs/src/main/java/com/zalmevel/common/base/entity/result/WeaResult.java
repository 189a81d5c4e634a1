package com.zalmevel.common.base.entity.result;

import lombok.Data;

/** Stand-in for the platform's generic API result: status, code, message and data. */
@Data
public class WeaResult<T> {

    private boolean status;
    private int code;
    private String msg;
    private T data;

    public static <T> WeaResult<T> success(T data) {
        return success(data, "success");
    }

    public static <T> WeaResult<T> success(T data, String msg) {
        WeaResult<T> result = new WeaResult<>();
        result.status = true;
        result.code = 200;
        result.msg = msg;
        result.data = data;
        return result;
    }

    public static <T> WeaResult<T> fail(int code, String msg, boolean showMsg) {
        WeaResult<T> result = new WeaResult<>();
        result.code = code;
        result.msg = msg;
        return result;
    }

    public static <T> WeaResult<T> fail(String msg, boolean showMsg) {
        return fail(500, msg, showMsg);
    }
}
