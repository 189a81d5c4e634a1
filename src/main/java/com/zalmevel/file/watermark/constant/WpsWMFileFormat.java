/*
 * File suffixes for WPS watermarking, resolved from text and sorted into images (png, jpg, jpeg)
 * and documents (doc, docx, pdf). NONE stands for everything else and belongs to neither group.
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;
import java.util.Optional;

@Deprecated
public enum  WpsWMFileFormat {
    PNG("png"),
    JPEG("jpeg"),
    JPG("jpg"),
    DOCX("docx"),
    DOC("doc"),
    PDF("pdf"),
    NONE("")
    ;

    private final String name;

    WpsWMFileFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the suffix against the name field, ignoring case. For example, "PDF" gives PDF and
     * null gives NONE.
     */
    public static WpsWMFileFormat getWatermarkFileFormat(String fileSuffixName){
        WpsWMFileFormat[] values = WpsWMFileFormat.values();
        return  Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType.getName().equalsIgnoreCase(fileSuffixName))
                .findFirst().orElse
                        (NONE);
    }

    public static boolean isImageFile(WpsWMFileFormat wpsWMFileFormat){
        // Null becomes NONE first, because switching on a null enum would throw
        // NullPointerException.
        wpsWMFileFormat = Optional.ofNullable(wpsWMFileFormat).orElse(NONE);
        switch (wpsWMFileFormat){
            case PNG:
            case JPG:
            case JPEG:
                return true;
            default:
                    return false;
        }
    }

    /**
     * Uses the same null handling. NONE and the image formats return false, so no format counts as
     * both image and document.
     */
    public static boolean isDocumentFile(WpsWMFileFormat wpsWMFileFormat){
        wpsWMFileFormat = Optional.ofNullable(wpsWMFileFormat).orElse(NONE);

        switch (wpsWMFileFormat){
            case DOC:
            case DOCX:
            case PDF:
                return true;
            default:
                return false;
        }
    }
}
