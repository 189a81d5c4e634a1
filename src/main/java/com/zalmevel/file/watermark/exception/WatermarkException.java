/*
 * Unchecked exception that carries a numeric code and a message for watermark failures.
 * WatermarkExceptionHandler catches it and turns it into a failed CommonResult.
 */
package com.zalmevel.file.watermark.exception;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;

/**
 * 统一处理水印异常
 *
 */
@Deprecated
public class WatermarkException extends RuntimeException{
    /**
     * The code and message are kept in their own fields, read through code() and message(),
     * alongside the RuntimeException message.
     */
    protected Integer code;
    protected String message;
    protected CodeMsgEnum codeMsg;

    public WatermarkException() {
        super();
        this.code = 500;
        this.message = "failed";
    }

    /**
     * Takes both the code and the text from the enum and keeps the enum itself, so getCodeMsg() is
     * non-null only after this constructor; a null enum throws on getDesc().
     */
    public WatermarkException(CodeMsgEnum codeMsg) {
        super(codeMsg.getDesc());
        this.code = codeMsg.getCode();
        this.message = codeMsg.getDesc();
        this.codeMsg = codeMsg;
    }

    public WatermarkException(String message) {
        super(message);
        init(500, message);
    }

    public WatermarkException(Integer code, String message) {
        super(message);
        init(code, message);
    }

    private void init(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer code() {
        return code;
    }

    public String message() {
        return message;
    }

    public CodeMsgEnum getCodeMsg() {
        return codeMsg;
    }
}
