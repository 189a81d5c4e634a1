/*
 * One field offered to text watermarks: its id, display name and "{id}" placeholder.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 文字水印字段
 */
public class TextWatermarkFieldEntity implements Serializable {

    /**
     * Fixed, so serialized forms stay compatible across changes to the class.
     */
    private static final long serialVersionUID = 5874036916225384217L;

    /**
     * Plain strings with no checks; placeHolder is stored as given.
     */
    private String id;
    private String name;
    private String placeHolder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing here derives the placeholder from id, so callers must keep the two in step.
     */
    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
