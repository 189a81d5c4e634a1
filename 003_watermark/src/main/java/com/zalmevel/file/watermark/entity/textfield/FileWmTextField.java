/*
 * A text field linked to an object within a tenant (link row), with the labels and type of its
 * metadata row; type is a TextFieldTypeEnum code.
 */
package com.zalmevel.file.watermark.entity.textfield;

import com.zalmevel.file.watermark.entity.BaseCommonEntity;

import lombok.Data;

@Data
@Deprecated
public class FileWmTextField extends BaseCommonEntity {

    private static final long serialVersionUID = -735409286371862531L;

    // 关联对象id
    private Long objectId;
    // 元数据id
    private Long textFieldId;
    // 字段类型
    private Integer type;
    // 中文名称
    private String cname;
    // 英文名称
    private String ename;
    // 多语言标签id
    private Long labelId;
    // 模块
    private String module;
}
