/*
 * Key names for the properties of a watermark's content: text and image settings, WPS settings
 * such as washout, scale, position, tiling and tilt, the on/off state, the front-end apply-to
 * scope, and Foxit horizontal and vertical position. The alignment key takes left, center or
 * right, the same names AlignEnum resolves.
 */
package com.zalmevel.file.watermark.constant;

/**
 * @description: 水印内容使用的常量
 */
@Deprecated
public class WatermarkContentConstant {

    //水印名称
    public static final String WATERMARK_NAME  = "name";
    //是图片还是字符,type
    public static final String WATERMARK_TYPE = "type";

    //水印宽度
    public static final String WATERMARK_WIDTH = "width";

    //水印高度
    public static final String WATERMARK_HEIGHT = "height";

    //水印字体
    public static final String WATERMARK_FONT = "font";

    //水印字体大小
    public static final String WATERMARK_FONT_SIZE  = "size";

    //水印字体颜色
    public static final String WATERMARK_FONT_COLOR = "color";

    //水印字体对齐 left,center,right
    public static final String WATERMARK_FONT_ALIGNMENT = "alignment";

    //水印透明度opacity
    public static final String WATERMARK_OPACITY = "opacity";

    //水印旋转rotation
    public static final String WATERMARK_ROTATION = "rotation";

    //水印文字内容
    public static final String WATERMARK_TEXT_CONTENT = "textContent";

    //水印图片内容,文件id
    public static final String WATERMARK_IMAGE_CONTENT = "fileId";

    //透明度
    public static final String WPS_WATERMARK_WASHOUT = "washout";

    //缩放
    public static final String WPS_WATERMARK_SCALE = "scale";

    //位置
    public static final String WPS_WATERMARK_POSITION = "position";

    //平铺
    public static final String WPS_WATERMARK_TILED = "tiled";

    //倾斜
    public static final String WPS_WATERMARK_IS_TILT = "tilt";

    //水印状态
    public static final String WATERMARK_OPEN = "open";
    //前台水印适用场景
    public static final String FRONT_WATERMARK_APPLY_TO = "frontApplyTo";

    /**
     * foxit 常量
     */
    public static final String FOXIT_HORIZONTAL_POSITION = "horizontalPosition";
    /**
     * Paired with FOXIT_HORIZONTAL_POSITION; together they hold the Foxit placement of a
     * watermark.
     */
    public static final String FOXIT_VERTICAL_POSITION = "verticalPosition";

    /**
     * Private constructor: the keys are only ever read statically.
     */
    private WatermarkContentConstant(){}
}
