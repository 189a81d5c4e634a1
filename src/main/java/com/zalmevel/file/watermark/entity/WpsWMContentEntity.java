/*
 * Holds display options for a WPS watermark: washout, scale, tiling, tilt and position. The three
 * switches are primitive booleans, so they default to false and cannot be null. scale is a Double,
 * so null means no scale was set.
 */
package com.zalmevel.file.watermark.entity;

// WPS 水印内容实体类

@Deprecated
public class WpsWMContentEntity {
    // 水印淡化
    private boolean washout;
    // 水印缩放
    private Double scale;
    // 水印平铺
    private boolean tiled;
    // 水印倾斜
    private boolean tilt;
    // 水印位置
    private String position;

    /**
     * The is prefix on these boolean getters makes the bean properties washout, tiled and tilt.
     */
    public boolean isWashout() {
        return washout;
    }

    public void setWashout(boolean washout) {
        this.washout = washout;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public boolean isTiled() {
        return tiled;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public boolean isTilt() {
        return tilt;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * All five fields are printed, and position is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "WpsWMContentEntity{" +
                "washout=" + washout +
                ", scale=" + scale +
                ", tiled=" + tiled +
                ", tilt=" + tilt +
                ", position='" + position + '\'' +
                '}';
    }
}
