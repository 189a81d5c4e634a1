/*
 * A WPS watermark's content as shown in its form: the stored content, the WPS options of the
 * partner JSON, the open switch and where it applies.
 */
package com.zalmevel.file.watermark.entity;

import java.util.List;

/**
 * Adds the WPS switches and layout options to the inherited content fields. The Boolean switches
 * stay null when unset, while washout, tiled and tilt are primitives that default to false.
 */
@Deprecated
public class WpsWMContentDto extends WatermarkContentDto {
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
     * Null when no open value was set, so callers that unbox it need a null check first.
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

    public boolean isWashout() {
        return washout;
    }

    /**
     * Washout is a primitive here but a Boolean in WpsWatermarkParam, so passing a null
     * getWashout() from there into this setter throws NullPointerException on unboxing.
     */
    public void setWashout(boolean washout) {
        this.washout = washout;
    }

    /**
     * Scale is a Double here but a pattern-checked String such as "150" in WpsWatermarkParam, so
     * copying between the two needs a conversion.
     */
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
}
