/*
 * One field offered to text watermarks: its id, display name and "{id}" placeholder.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 文字水印字段
 */
@Data
public class TextWatermarkFieldEntity implements Serializable {

    private static final long serialVersionUID = 5874036916225384217L;

    private String id;
    private String name;
    private String placeHolder;
}
