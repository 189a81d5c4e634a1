/*
 * A Foxit watermark's content as shown in its form: the stored content, the Foxit options of
 * the partner JSON, the open switch and where it applies.
 */
package com.zalmevel.file.watermark.entity.foxit;

import com.zalmevel.file.watermark.entity.WatermarkContentDto;

import java.util.List;

/**
 * Adds the Foxit switches and layout to the inherited content fields. Open, view, download and
 * print are Booleans that stay null when unset, while tiled and tilt are primitives that default
 * to false.
 */
@Deprecated
public class FoxitWmContentDto extends WatermarkContentDto {
    // 开启
    private Boolean open;
    // 查看
    private Boolean view;
    // 下载
    private Boolean download;
    // 打印
    private Boolean print;
    // 应用于
    private List<String> frontApplyTo;
    // 平铺
    private boolean tiled;
    // 倾斜
    private boolean tilt;
    // 水印水平位置
    private Integer horizontalPosition;
    // 水印垂直位置
    private Integer verticalPosition;

    /**
     * Null when not set; unboxing it, as in if (dto.getOpen()), then throws NullPointerException.
     */
    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    public Boolean getDownload() {
        return download;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public Boolean getPrint() {
        return print;
    }

    public void setPrint(Boolean print) {
        this.print = print;
    }

    /**
     * Returns the stored list reference, so changes made through the result change this object.
     */
    public List<String> getFrontApplyTo() {
        return frontApplyTo;
    }

    public void setFrontApplyTo(List<String> frontApplyTo) {
        this.frontApplyTo = frontApplyTo;
    }

    public boolean isTiled() {
        return tiled;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    /**
     * A primitive is-getter, so Jackson names the property tilt and always writes true or false.
     */
    public boolean isTilt() {
        return tilt;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    /**
     * Horizontal and vertical position are nullable Integers, unlike the single String position of
     * the WPS form, and stay null until set.
     */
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
}
