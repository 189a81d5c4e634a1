/*
 * Watermark settings for the WPS online viewer (type 0 image / 1 text, text, canvas font,
 * rgba fill, rotation in radians, horizontal and vertical spacing). toMap gives the payload.
 */
package com.zalmevel.file.watermark.entity;

import cn.hutool.core.bean.BeanUtil;

import java.util.Map;

/**
 * Primitive fields default to 0 and 0.0, so a number that was never set still appears as zero in
 * the payload instead of being absent.
 */
@Deprecated
public class WpsOnlineWMContentDto {
    private int type;
    private String value;
    private String font;
    private String fillstyle;
    /**
     * Rotate is a double, so a fractional radian value such as 0.785 survives; it defaults to 0.0.
     */
    private double rotate;
    private int horizontal;
    private int vertical;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFillstyle() {
        return fillstyle;
    }

    public void setFillstyle(String fillstyle) {
        this.fillstyle = fillstyle;
    }

    public double getRotate() {
        return rotate;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    /**
     * Hutool's BeanUtil.beanToMap builds a new map from the getters, keyed by property name (type,
     * value, font, fillstyle, rotate, horizontal, vertical), and keeps null values; renaming a
     * getter therefore renames the payload key.
     */
    public Map<String, Object> toMap() {
        return BeanUtil.beanToMap(this);
    }
}
