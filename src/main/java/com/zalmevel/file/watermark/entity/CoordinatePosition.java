/*
 * Point on a PDF page where a watermark is drawn.
 */
package com.zalmevel.file.watermark.entity;

/**
 * 水印坐标
 */
public class CoordinatePosition {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
