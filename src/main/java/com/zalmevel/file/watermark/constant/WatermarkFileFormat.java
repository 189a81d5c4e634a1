/*
 * File suffixes that watermarking recognises, with NONE for anything else.
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;

@Deprecated
public enum  WatermarkFileFormat {
    PNG("png"),
    JPEG("jpeg"),
    JPG("jpg"),
    DOCX("docx"),
    DOC("doc"),
    PDF("pdf"),
    NONE("");

    private final String name;

    WatermarkFileFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the name field, not the constant name, ignoring case. For example, "JPG" gives JPG,
     * while "gif" or null gives NONE; "jpeg" and "jpg" stay separate values.
     */
    public static WatermarkFileFormat getWatermarkFileFormat(String fileSuffixName){
        WatermarkFileFormat[] values = WatermarkFileFormat.values();
        return  Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType.getName().equalsIgnoreCase(fileSuffixName))
                .findFirst().orElse
                        (NONE);
    }
}
