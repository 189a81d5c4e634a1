/*
 * Key strings naming the watermark processors. They cover server-side text and image handlers for
 * jpg and WPS, and front-end component processors for local, WPS and Foxit, one text and one image
 * each. Keys follow a provider_type_stage pattern.
 */
package com.zalmevel.file.watermark.constant;

/**
 * @description: 添加水印
 */
@Deprecated
public class WatermarkProcessConstant {
    //jpg文字水印处理
    public static final String JPG_TEXT_PROCESS = "jpg_textProcess";
    //jpg图片水印处理
    public static final String JPG_IMAGE_PROCESS = "jpg_imageProcess";
    //wps文字水印处理
    public static final String WPS_TEXT_PROCESS = "wps_textProcess";
    //wps图片水印处理
    public static final String WPS_IMAGE_PROCESS = "wps_imageProcess";
    //图片水印前台组件处理
    public static final String LOCAL_IMAGE_FRONT_COMP_PROCESS = "local_image_frontCompProcess";
    //文字 水印前台组件处理
    public static final String LOCAL_TEXT_FRONT_COMP_PROCESS = "local_text_frontCompProcess";

    //文字 水印前台组件处理加载
    public static final String WPS_TEXT_FRONT_COMP_PROCESS = "wps_text_frontCompProcess";
    //图片 水印前台组件处理加载
    public static final String WPS_IMAGE_FRONT_COMP_PROCESS = "wps_image_frontCompProcess";

    //文字 水印前台组件处理加载
    public static final String FOXIT_TEXT_FRONT_COMP_PROCESS = "foxit_text_frontCompProcess";
    //图片 水印前台组件处理加载
    public static final String FOXIT_IMAGE_FRONT_COMP_PROCESS = "foxit_image_frontCompProcess";


    /**
     * Private constructor: the class only holds static keys.
     */
    private WatermarkProcessConstant(){}
}
