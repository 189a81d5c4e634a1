/*
 * Serializable carrier for the list of field settings that make up a text watermark, exposed
 * through a plain getter and setter.
 */
package com.zalmevel.file.watermark.dto;

import com.zalmevel.file.watermark.entity.TextWatermarkFieldEntity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 文字水印的字段配置
 *
 */
public class TextWatermarkFieldDto implements Serializable {
    private static final long serialVersionUID = -2126573280272472150L;

    @ApiModelProperty(value = "文字水印的字段配置")
    private List<TextWatermarkFieldEntity> fields;

    /**
     * Returns the stored list itself, so changes made by callers show through; null until set.
     */
    public List<TextWatermarkFieldEntity> getFields() {
        return fields;
    }

    public void setFields(List<TextWatermarkFieldEntity> fields) {
        this.fields = fields;
    }
}
