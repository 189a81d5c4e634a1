/*
 * One text-watermark field as shown to the front end: labels, type ("default"/"custom"), the
 * "{ename}" placeholder and, for custom fields, the owning object.
 */
package com.zalmevel.file.watermark.entity;

import lombok.Data;

@Data
@Deprecated
public class FileWmTextFieldDto {
    // 中文名称
    private String cname;
    // 英文名称
    private String ename;
    // 字段类型 default/custom
    private String type;
    // 占位符
    private String placeHolder;
    // 关联对象id
    private Long objectId;
}
