/*
 * Definition of a custom text field: labels, TextFieldTypeEnum code and optional label id.
 */
package com.zalmevel.file.watermark.entity.textfield;

import com.zalmevel.file.watermark.entity.BaseCommonEntity;

/**
 * Plain bean with no checks: every field starts null and each setter stores its argument
 * unchanged, so readers of type, cname, ename or labelId must allow null.
 */
@Deprecated
public class FileWmTextFieldMetadata extends BaseCommonEntity {

    /**
     * Fixed serialization id; serialized instances stay readable only while this value and the
     * field layout stay compatible.
     */
    private static final long serialVersionUID = 3590652215742090216L;

    // 字段类型
    private Integer type;
    // 中文名称
    private String cname;
    // 英文名称
    private String ename;
    // 多语言标签id
    private Long labelId;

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
}
