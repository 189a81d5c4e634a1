/** Stand-in for the platform's result of a storage-chain node. */
package com.zalmevel.eteams.file.client.param.result;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileWeaResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code = 200;
    private boolean status = true;
    private String msg;
    private String detailMsg;
    private T data;
    private transient Throwable throwable;
    /** true stops the chain after this node */
    private Boolean interrupt;

    public static <T> FileWeaResult<T> success(T data) {
        FileWeaResult<T> result = new FileWeaResult<>();
        result.setData(data);
        return result;
    }

    public static <T> FileWeaResult<T> fail(int code, String msg) {
        FileWeaResult<T> result = new FileWeaResult<>();
        result.setCode(code);
        result.setStatus(false);
        result.setMsg(msg);
        return result;
    }

    public static <T> FileWeaResult<T> fail(String msg) {
        return fail(500, msg);
    }

    public static <T> FileWeaResult<T> fail(CodeMsgEnum codeMsg) {
        return fail(codeMsg.getCode(), codeMsg.getDesc());
    }
}
