/*
 * One request-binding error: the field, the rejected value and the message.
 */
package com.zalmevel.file.watermark.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FieldErrorInfoDto {
    // 字段
    private String field;
    // 被拒绝的值
    private Object rejectedValue;
    // 错误信息
    private String message;
}
