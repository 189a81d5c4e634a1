/*
 * Holds fixed display settings for a watermark: whether it is tiled, whether it is tilted, and its
 * horizontal and vertical positions. It is a plain holder with no checks, and toString lists all
 * four values.
 */
package com.zalmevel.file.watermark.entity.foxit;

/**
 * @Description 水印内容的静态参数属性
 **/
@Deprecated
public class FoxitWmContentEntity {
    /**
     * The boolean flags default to false, while the Integer positions default to null, so callers
     * must tell an unset position apart from a position of zero.
     */
    private boolean tiled;
    /**
     * 图片水印是否自带旋转角度
     */
    private boolean tilt;
    /**
     * 水印水平位置
     */
    private Integer horizontalPosition;
    /**
     * 水印垂直位置
     */
    private Integer verticalPosition;

    public Integer getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(Integer horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public Integer getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(Integer verticalPosition) {
        this.verticalPosition = verticalPosition;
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

    @Override
    public String toString() {
        return "FoxitWmContentEntity{" +
                "tiled=" + tiled +
                ", tilt=" + tilt +
                ", horizontalPosition=" + horizontalPosition +
                ", verticalPosition=" + verticalPosition +
                '}';
    }
}
