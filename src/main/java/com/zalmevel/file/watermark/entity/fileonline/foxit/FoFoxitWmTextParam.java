/*
 * Text watermark section of a Foxit file-online request; the field names are the JSON keys and
 * transparent is opacity / 100.
 */
package com.zalmevel.file.watermark.entity.fileonline.foxit;

/**
 * A plain bean whose getters define the JSON keys. Tilt, tiled, size and transparent are
 * primitives, so unset ones go out as false, 0 and 0.0, while color, content, x and y stay null.
 */
@Deprecated
public class FoFoxitWmTextParam {
    private boolean tilt;
    private boolean tiled;
    private int size;
    /**
     * This class makes no format check on color, so any string set here is sent as is.
     */
    private String color;
    private Integer x;
    private Integer y;
    private String content;
    /**
     * A fraction, e.g. opacity 40 gives 0.4 and opacity 100 gives 1.0; a double keeps the
     * fractional part that an int would drop.
     */
    private double transparent;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getTransparent() {
        return transparent;
    }

    public void setTransparent(double transparent) {
        this.transparent = transparent;
    }
}
