/*
 * A text field linked to an object within a tenant (link row), with the labels and type of its
 * metadata row; type is a TextFieldTypeEnum code.
 */
package com.zalmevel.file.watermark.entity.textfield;

import com.zalmevel.file.watermark.entity.BaseCommonEntity;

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

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public Long getTextFieldId() {
        return textFieldId;
    }

    public void setTextFieldId(Long textFieldId) {
        this.textFieldId = textFieldId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
