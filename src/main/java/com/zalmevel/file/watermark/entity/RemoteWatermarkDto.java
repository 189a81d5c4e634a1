/*
 * Describes a text watermark whose fields can be filled in: its id, whether it has editable
 * fields, the field definitions, and the values for those fields. The values are kept apart from
 * the definitions, in a map keyed by field key.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *
 * 文字水印的信息
 */
@Deprecated
public class RemoteWatermarkDto implements Serializable {
    private static final long serialVersionUID = 2126573280272472155L;

    /**
     * 水印id
     */
    private Long watermarkId;

    /**
     * 对应水印是否含可编辑字段
     */
    private Boolean customField;

    /**
     * 可编辑字段列表
     */
    private List<FileWmTextField> textFieldList;

    /**
     * 可编辑字段对应值Map
     * key--> 字段key
     * val--> 字段值
     */
    private Map<String, String> textFieldValueMap;

    /**
     * Boolean wrapper, so null is possible; treat null separately from false.
     */
    public Boolean getCustomField() {
        return customField;
    }

    public void setCustomField(Boolean customField) {
        this.customField = customField;
    }

    public List<FileWmTextField> getTextFieldList() {
        return textFieldList;
    }

    public void setTextFieldList(List<FileWmTextField> textFieldList) {
        this.textFieldList = textFieldList;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
    }

    /**
     * Returns the stored map itself; edits made through it change this object.
     */
    public Map<String, String> getTextFieldValueMap() {
        return textFieldValueMap;
    }

    public void setTextFieldValueMap(Map<String, String> textFieldValueMap) {
        this.textFieldValueMap = textFieldValueMap;
    }

    /**
     * Prints the id, field list and value map; the customField flag is left out.
     */
    @Override
    public String toString() {
        return "RemoteWatermarkDto{" +
                "watermarkId=" + watermarkId +
                ", textFieldList=" + textFieldList +
                ", textFieldValueMap=" + textFieldValueMap +
                '}';
    }
}
