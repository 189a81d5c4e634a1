/*
 * Definition of a custom text field: labels, TextFieldTypeEnum code and optional label id.
 */
package com.zalmevel.file.watermark.entity.textfield;

import com.zalmevel.file.watermark.entity.BaseCommonEntity;

import lombok.Data;

@Data
@Deprecated
public class FileWmTextFieldMetadata extends BaseCommonEntity {

    private static final long serialVersionUID = 3590652215742090216L;

    // 字段类型
    private Integer type;
    // 中文名称
    private String cname;
    // 英文名称
    private String ename;
    // 多语言标签id
    private Long labelId;
}
