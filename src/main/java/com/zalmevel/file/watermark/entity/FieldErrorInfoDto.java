/*
 * One request-binding error: the field, the rejected value and the message.
 */
package com.zalmevel.file.watermark.entity;

public class FieldErrorInfoDto {
    // 字段
    private String field;
    // 被拒绝的值
    private Object rejectedValue;
    // 错误信息
    private String message;

    public FieldErrorInfoDto(String field, Object rejectedValue, String message) {
        this.field = field;
        this.rejectedValue = rejectedValue;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public Object getRejectedValue() {
        return rejectedValue;
    }

    public String getMessage() {
        return message;
    }
}
