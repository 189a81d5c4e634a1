/*
 * Image watermark section of a Foxit file-online request; the field names are the JSON keys.
 */
package com.zalmevel.file.watermark.entity.fileonline.foxit;

/**
 * Jackson takes property names from the getters, so getWatermark_url and getWatermark_filename
 * yield the keys watermark_url and watermark_filename; renaming a getter renames the key.
 */
@Deprecated
public class FoFoxitWmImgParam {
    private boolean tilt;
    private boolean tiled;
    /**
     * Width, height, x and y are boxed and stay null until set, whereas tilt and tiled default to
     * false.
     */
    private Integer width;
    private Integer height;
    /**
     * The image is referenced by URL and file name; this section has no field for the image bytes.
     */
    private String watermark_url;
    private String watermark_filename;
    private Integer x;
    private Integer y;

    /**
     * A primitive boolean getter named isTilt gives the JSON property tilt and is always written
     * as true or false.
     */
    public boolean isTilt() {
        return tilt;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    public boolean isTiled() {
        return tiled;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getWatermark_url() {
        return watermark_url;
    }

    public void setWatermark_url(String watermark_url) {
        this.watermark_url = watermark_url;
    }

    public String getWatermark_filename() {
        return watermark_filename;
    }

    public void setWatermark_filename(String watermark_filename) {
        this.watermark_filename = watermark_filename;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }
}
