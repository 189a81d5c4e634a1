/*
 * Pairs a type string with one text-watermark value of type T and one image-watermark value of
 * type I. Both may be set at once, since nothing here ties the type string to which field is
 * filled.
 */
package com.zalmevel.file.watermark.entity.fileonline;

@Deprecated
public class FoWmParam<T,I> {
    private String type;
    private T textWatermark;
    private I imageWatermark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getTextWatermark() {
        return textWatermark;
    }

    public void setTextWatermark(T textWatermark) {
        this.textWatermark = textWatermark;
    }

    public I getImageWatermark() {
        return imageWatermark;
    }

    public void setImageWatermark(I imageWatermark) {
        this.imageWatermark = imageWatermark;
    }

}
