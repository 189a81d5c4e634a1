/*
 * Maps a file suffix to a watermark file format and sorts formats into image or document groups.
 * Callers resolve a suffix with getWatermarkFileFormat, then pass the result to isImageFile or
 * isDocumentFile. An unknown suffix becomes NONE rather than null, so both checks are false for
 * it.
 */
package com.zalmevel.file.watermark.constant.foxit;

import java.util.Arrays;
import java.util.Optional;

/**
 * FoxitWmFileFormat
 * 福昕水印文件类型
 */
@Deprecated
public enum FoxitWmFileFormat {

    PNG("png"),
    JPG("jpg"),
    BMP("bmp"),
    OFD("ofd"),
    PDF("pdf"),
    NONE("");


    private final String name;

    FoxitWmFileFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching ignores case, so "PDF" and "Pdf" both give PDF. A null suffix matches nothing,
     * because equalsIgnoreCase(null) is false, and gives NONE.
     */
    public static FoxitWmFileFormat getWatermarkFileFormat(String fileSuffixName) {
        FoxitWmFileFormat[] values = FoxitWmFileFormat.values();
        return Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType.getName().equalsIgnoreCase(fileSuffixName))
                .findFirst()
                .orElse(NONE);
    }

    public static boolean isImageFile(FoxitWmFileFormat foxitWmFileFormat) {
        // A null argument is replaced with NONE here, because a switch on a null enum throws
        // NullPointerException.
        foxitWmFileFormat = Optional.ofNullable(foxitWmFileFormat).orElse(NONE);

        switch (foxitWmFileFormat) {
            case BMP:
            case JPG:
            case PNG:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDocumentFile(FoxitWmFileFormat foxitWmFileFormat) {
        foxitWmFileFormat = Optional.ofNullable(foxitWmFileFormat).orElse(NONE);

        switch (foxitWmFileFormat) {
            case OFD:
            case PDF:
                return true;
            default:
                return false;
        }
    }
}
