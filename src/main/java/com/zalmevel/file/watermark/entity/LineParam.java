/*
 * One line of watermark text with its measured width and height.
 */
package com.zalmevel.file.watermark.entity;

public class LineParam {
    // 行文本
    private String line;
    private double width;
    private double height;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
