/*
 * Data of a file-online reply: the URL of the converted file.
 */
package com.zalmevel.file.watermark.entity.fileonline;

@Deprecated
public class FoResponseDto {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
