/*
 * Key strings naming the WPS, Foxit and local watermark components: the WPS add-watermark and
 * content handlers, the front-end watermark component managers, and the parameter converters.
 */
package com.zalmevel.file.watermark.constant;

@Deprecated
public class PartnerConstant {
    //wps添加水印属性
    public static final String WPS_ADD_WATERMARK = "wps_addWatermark";
    //wps水印内容
    public static final String WPS_WATERMARK_CONTENT = "wps_watermarkContent";

    //wps前端水印组件管理者
    public static final String WPS_FRONT_COMP_MANAGER = "file_wps_frontCompManager";

    //foxit前端水印组件管理者
    public static final String FOXIT_FRONT_COMP_MANAGER = "file_foxit_frontCompManager";

    //local前端水印组件管理者
    public static final String LOCAL_FRONT_COMP_MANAGER = "file_local_frontCompManager";

    //wps水印参数转换器
    public static final String WPS_WATERMARK_PARAM_CONVERT = "wps_watermarkParamConvert";
    //local水印参数转换器
    public static final String LOCAL_WATERMARK_PARAM_CONVERT = "local_watermarkParamConvert";

    /**
     * Private constructor stops instantiation of this constant holder.
     */
    private PartnerConstant(){};
}
