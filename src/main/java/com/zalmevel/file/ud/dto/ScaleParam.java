/*
 * Describes one image resize request. Each constructor picks one mode by setting that mode's flag
 * and the values it uses: a single ratio, separate width and height ratios, a target pixel size,
 * or a quality setting. The flags are read through isScale, isScaleHW, isScaleSize and
 * isScaleQuality. Only scale has a setter, so the other three stay as the constructor left them.
 * keyId and createDoc are filled only through setters.
 */
package com.zalmevel.file.ud.dto;

/**
 * 图片缩放参数
 *
 */
public class ScaleParam {
    /**
     * 控制缩放流程的字段
     */
    private Long keyId;
    /**
     * The mode flags start false, and each constructor turns on at most one of them.
     */
    private boolean scale = false;
    private boolean scaleHW = false;
    private boolean scaleSize = false;
    private boolean scaleQuality = false;
    /***
     * 缩放
     */
    private double scaleSingle;
    private double scaleWidth;
    private double scaleHeight;
    /**
     * 尺寸
     */
    private int widthSize;
    private int heightSize;
    /****
     * 缩略
     */
    private double quality;//缩略质量
    /**
     * 是否创建文档
     */
    private Boolean createDoc;

    /**
     * 按比例缩放
     */
    public ScaleParam(double scaleSingle) {
        this.scale = true;
        this.scaleSingle = scaleSingle;
    }

    /**
     * 缩放 指定长宽
     *
     * @param scaleWidth  宽度比例 
     * @param scaleHeight 高度比例 
     */
    public ScaleParam(double scaleWidth, double scaleHeight) {
        this.scaleHW = true;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }

    /**
     * 指定尺寸
     */
    public ScaleParam(int widthSize, int heightSize) {
        // When both arguments are int, overload resolution picks this constructor over the double
        // pair. So new ScaleParam(200, 100) means a 200×100 size, while new ScaleParam(2.0, 1.0)
        // means ratios.
        this.scaleSize = true;
        this.widthSize = widthSize;
        this.heightSize = heightSize;
    }

    /***
     * 缩放质量
     */
    public ScaleParam(boolean scaleQuality, double quality) {
        // Unlike the other constructors, this flag comes from the caller. Passing false records a
        // quality while leaving the quality mode off.
        this.scaleQuality = scaleQuality;
        this.quality = quality;
    }

    public boolean isScale() {
        return scale;
    }

    public double getScaleSingle() {
        return scaleSingle;
    }

    public void setScaleSingle(double scaleSingle) {
        this.scaleSingle = scaleSingle;
    }

    public double getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(double scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public double getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(double scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public boolean isScaleSize() {
        return scaleSize;
    }

    public int getWidthSize() {
        return widthSize;
    }

    public void setWidthSize(int widthSize) {
        this.widthSize = widthSize;
    }

    public int getHeightSize() {
        return heightSize;
    }

    public void setHeightSize(int heightSize) {
        this.heightSize = heightSize;
    }

    public boolean isScaleHW() {
        return scaleHW;
    }

    public boolean isScaleQuality() {
        return scaleQuality;
    }

    public double getQuality() {
        return quality;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    /**
     * The only flag with a setter, so scale can be switched after construction while the other
     * three stay fixed.
     */
    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public Boolean getCreateDoc() {
        return createDoc;
    }

    public void setCreateDoc(Boolean createDoc) {
        this.createDoc = createDoc;
    }
}
