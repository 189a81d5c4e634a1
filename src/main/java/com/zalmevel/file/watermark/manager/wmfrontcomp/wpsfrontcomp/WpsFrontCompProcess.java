/*
 * Base class for the per-type watermark form builders. It holds the mapping from watermark type to
 * bean name that WpsFrontCompManager uses to choose a subclass.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.wpsfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompProcess;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * wps 水印前端组件处理
 **/
@Deprecated
public abstract class WpsFrontCompProcess implements FrontCompProcess {

    /**
     * 初始化 水印前端组件服务信息
     */
    public static Supplier<EnumMap<WatermarkType, String>> WPS_FRONT_COMP_FUN = () ->{
        // Only TEXT and IMAGE are mapped, and each value must equal the @Service name of the
        // matching subclass, or the manager's lookup returns null. A new EnumMap is made on every
        // get(), so a caller that changes the map it receives does not affect any other caller.
        EnumMap<WatermarkType, String> frontCompManagerMap = Maps.newEnumMap(WatermarkType.class);
        frontCompManagerMap.put(WatermarkType.TEXT, "wps_text_frontCompProcess");
        frontCompManagerMap.put(WatermarkType.IMAGE, "wps_image_frontCompProcess");
        return frontCompManagerMap;
    };

    /**
     * form 动态表单数据初始化
     *
     * @param watermarkFrontCompParam 水印前端组件处理参数
     * @return 表单字段
     */
    @Override
    @Deprecated
    public abstract Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam);

    /**
     * form 动态表单布局数据初始化
     *
     * @param watermarkFrontCompParam 水印前端组件处理参数
     * @return 表单布局字段
     */
    @Override
    @Deprecated
    public abstract List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam);

}
