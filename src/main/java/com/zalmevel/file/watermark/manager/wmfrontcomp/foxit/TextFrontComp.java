/*
 * Builds the deprecated Foxit text-watermark settings form. initFormItem adds font size, colour,
 * opacity, tilt, tiling, position and text content fields to the common items. initLayout appends
 * one row per field after the common rows. The items go into a map, so their insertion order has
 * no effect; the row order in initLayout is what arranges them, and layout keys must match item
 * keys.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.foxit;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * 文字水印 前端组件构造类
 *
 */
@Deprecated
@Component
public class TextFrontComp extends FoxitFrontCompProcess {

    @Override
    public String register() {
        // Registers under the text type's ename, the key FoxitFrontCompManager uses to find this
        // builder.
        return WatermarkType.TEXT.getEname();
    }

    /**
     * 初始化组件属性
     *
     * @param watermarkFrontCompParam
     */
    @Override
    public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
        Map<String, WeaFormItem> itemMap = commonInitFormItem(watermarkFrontCompParam);
        // Same null fallback as the image builder: an empty mutable map. Otherwise the common
        // entries are kept unless a key below replaces them.
        itemMap = Optional.ofNullable(itemMap).orElse(Maps.newHashMapWithExpectedSize(0));

        // 水印字体大小
        WeaFormItem selectWatermarkSizeItem = new WeaFormItem(WeaFormItemType.SELECT);
        // Font size choices come entirely from WatermarkUtils.getSizeList, and nothing here limits
        // or defaults them.
        selectWatermarkSizeItem.setOptions(WatermarkUtils.getSizeList());
        itemMap.put("size", selectWatermarkSizeItem);

        // 水印字体颜色
        WeaFormItem colorPickWatermarkColorItem = new WeaFormItem(WeaFormItemType.COLORPICKER);
        Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(1);
        paramMap.put("enableAlpha", true);
        colorPickWatermarkColorItem.setOtherParams(paramMap);
        itemMap.put("color", colorPickWatermarkColorItem);

        // 水印字体不透明度
        WeaFormItem inputWatermarkOpacityItem = new WeaFormItem(WeaFormItemType.INPUT);
        // Opacity is a free text input. Its label asks for a percentage, but no range is enforced
        // here.
        itemMap.put("opacity", inputWatermarkOpacityItem);

        // 水印是否倾斜45度
        WeaFormItem checkboxWatermarkRotationItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tilt", checkboxWatermarkRotationItem);

        // 是否平铺
        WeaFormItem checkboxTiledItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tiled", checkboxTiledItem);

        // 水平位置
        WeaFormItem horizontalPositionItem = new WeaFormItem(WeaFormItemType.INPUT);
        // Both position fields are plain inputs, and their help tips describe them as x and y axis
        // coordinates.
        itemMap.put("horizontalPosition", horizontalPositionItem);

        // 垂直位置
        WeaFormItem verticalPositionItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("verticalPosition", verticalPositionItem);

        // 水印文字内容
        WeaFormItem inputWatermarkTextContentItem = new WeaFormItem(WeaFormItemType.CUSTOM);
        // textContent is a custom widget and the only item added here that is required.
        inputWatermarkTextContentItem.setRequired(true);
        itemMap.put("textContent", inputWatermarkTextContentItem);

        return itemMap;

    }

    /**
     * 初始化布局
     *
     * @param watermarkFrontCompParam
     */
    @Override
    public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
        List<List<WeaFormLayout>> layoutList = commonInitLayout(watermarkFrontCompParam);
        // A null common layout falls back to an empty mutable list so the rows below can be added.
        layoutList = Optional.ofNullable(layoutList).orElse(new ArrayList<>());

        //helpTip的位置
        String helpTipStr = "afterLabel";

        // 水印字体大小
        WeaFormLayout watermarkFontSizeLayout = new WeaFormLayout("size", SystemEnv.getHtmlLabelName(129998L,"字体大小"), new String[]{"size"});
        // The size, colour and opacity rows have no help tip. Each row is an unmodifiable
        // single-cell list.
        List<WeaFormLayout> watermarkFontSizeLayoutList = Collections.singletonList(watermarkFontSizeLayout);

        // 水印字体颜色
        WeaFormLayout watermarkFontColorLayout = new WeaFormLayout("color", SystemEnv.getHtmlLabelName(129997L,"字体颜色"), new String[]{"color"});
        List<WeaFormLayout> watermarkFontColorLayoutList = Collections.singletonList(watermarkFontColorLayout);

        // 水印字体不透明度
        WeaFormLayout watermarkFontOpacityLayout = new WeaFormLayout("opacity", SystemEnv.getHtmlLabelName(129977L,"不透明度(百分比)"), new String[]{"opacity"});
        List<WeaFormLayout> watermarkFontOpacityLayoutList = Collections.singletonList(watermarkFontOpacityLayout);

        // 是否平铺
        WeaFormLayout tiledLayout = new WeaFormLayout("tiled", SystemEnv.getHtmlLabelName(129978L,"平铺"), new String[]{"tiled"});
        // The tiled tip is the only one here with extra props, opening its popup at bottom left.
        tiledLayout.setHelpTip(SystemEnv.getHtmlLabelName(129979L,"开启后水印将按照一定的间距平铺到整个页面，未开启则页面仅展示一个水印"));
        Map<String, Object> helpTipPropMap = Maps.newHashMapWithExpectedSize(1);
        helpTipPropMap.put("placement", "bottomLeft");
        tiledLayout.setHelpTipProps(helpTipPropMap);
        tiledLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> tiledLayoutList = Collections.singletonList(tiledLayout);

        // 水平位置
        WeaFormLayout watermarkHorizontalLayout = new WeaFormLayout("horizontalPosition", SystemEnv.getHtmlLabelName(213347L,"水平位置"), new String[]{"horizontalPosition"});
        watermarkHorizontalLayout.setHelpTip(SystemEnv.getHtmlLabelName(213349L,"水平位置指的是x轴的坐标"));
        watermarkHorizontalLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkHorizontalLayoutList = Collections.singletonList(watermarkHorizontalLayout);

        // 垂直位置
        WeaFormLayout watermarkVerticalLayout = new WeaFormLayout("verticalPosition", SystemEnv.getHtmlLabelName(213348L,"垂直位置"), new String[]{"verticalPosition"});
        watermarkVerticalLayout.setHelpTip(SystemEnv.getHtmlLabelName(213350L,"垂直位置指的是y轴的坐标"));
        watermarkVerticalLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkVerticalLayoutList = Collections.singletonList(watermarkVerticalLayout);

        // 是否倾斜45
        WeaFormLayout watermarkRotationLayout = new WeaFormLayout("tilt", SystemEnv.getHtmlLabelName(129984L,"倾斜45°"), new String[]{"tilt"});
        List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);

        // 文字内容
        WeaFormLayout watermarkTextContentLayout = new WeaFormLayout("textContent", SystemEnv.getHtmlLabelName(130001L,"文字内容"), new String[]{"textContent"});
        // The tip states that content over 64 characters after parameters are filled in is
        // truncated. That limit is only described here; this method does not apply it.
        watermarkTextContentLayout.setHelpTip(SystemEnv.getHtmlLabelName(207128L,"水印实际内容（入参后）超过64个字符后，将会截断处理"));
        watermarkTextContentLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkTextContentList = Collections.singletonList(watermarkTextContentLayout);


        // Rows follow the common rows in this order: font size, colour, opacity, tiling,
        // horizontal position, vertical position, tilt, and text content last.
        layoutList.add(watermarkFontSizeLayoutList);
        layoutList.add(watermarkFontColorLayoutList);
        layoutList.add(watermarkFontOpacityLayoutList);
        layoutList.add(tiledLayoutList);
        layoutList.add(watermarkHorizontalLayoutList);
        layoutList.add(watermarkVerticalLayoutList);
        layoutList.add(watermarkRotationLayoutList);
        layoutList.add(watermarkTextContentList);

        return layoutList;
    }

}
