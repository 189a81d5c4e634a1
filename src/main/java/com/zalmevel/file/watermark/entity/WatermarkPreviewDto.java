/*
 * Holds the result of a watermark preview: a link to load it from and the file type. Both are
 * strings that start as null.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkPreviewDto implements Serializable {
    private static final long serialVersionUID = -6322955012951825581L;
    private String loadLink;
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLoadLink() {
        return loadLink;
    }

    public void setLoadLink(String loadLink) {
        this.loadLink = loadLink;
    }

    /**
     * Only loadLink is printed; fileType is left out, so logs do not show the preview's type.
     */
    @Override
    public String toString() {
        return "WatermarkPreviewDto{" +
                "loadLink='" + loadLink + '\'' +
                '}';
    }
}
