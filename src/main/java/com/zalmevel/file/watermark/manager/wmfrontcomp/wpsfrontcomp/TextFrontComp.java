/*
 * Builds the settings form for a text watermark: its fields and their display order. initFormItem
 * adds text settings to the map from commonInitFormItem, such as size, color, opacity, tilt,
 * tiling, position, width, height and the text itself. initLayout appends one single-cell row per
 * setting, in order, to the list from commonInitLayout. Layout rows refer to items by the same
 * string keys, so the two methods must stay in step. WPS_FRONT_COMP_FUN maps TEXT to the bean name
 * "wps_text_frontCompProcess", which is how WpsFrontCompManager selects this class.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.wpsfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * 文字水印处理类
 *
 **/
@Service("wps_text_frontCompProcess")
@Deprecated
public class TextFrontComp extends WpsFrontCompProcess {

    @Override
    public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
        // 1.收集公共字段
        Map<String, WeaFormItem> itemMap = this.commonInitFormItem(watermarkFrontCompParam);
        // A null common map is replaced by an empty, mutable HashMap, so the later puts cannot
        // fail on null.
        itemMap = Optional.ofNullable(itemMap).orElse(Maps.newHashMapWithExpectedSize(0));
        // 字体大小（水印）
        WeaFormItem selectWatermarkSizeItem = new WeaFormItem(WeaFormItemType.SELECT);
        // The font size options come from WatermarkUtils.getSizeList(), which makes this a fixed
        // choice rather than free input.
        selectWatermarkSizeItem.setOptions(WatermarkUtils.getSizeList());
        itemMap.put("size", selectWatermarkSizeItem);
        // 字体颜色（水印）
        WeaFormItem colorPickWatermarkColorItem = new WeaFormItem(WeaFormItemType.COLORPICKER);
        Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(1);
        // enableAlpha is passed to the color picker through otherParams, so the picker lets the
        // user choose a transparency value as well as a color.
        paramMap.put("enableAlpha", true);
        colorPickWatermarkColorItem.setOtherParams(paramMap);
        itemMap.put("color", colorPickWatermarkColorItem);
        // 不透明度（水印）
        WeaFormItem inputWatermarkOpacityItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("opacity", inputWatermarkOpacityItem);
        // 倾斜45°（水印）
        WeaFormItem checkboxWatermarkRotationItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tilt", checkboxWatermarkRotationItem);
        // 平铺（水印）
        WeaFormItem checkboxTiledItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tiled", checkboxTiledItem);
        // 位置（水印）
        WeaFormItem selectPositionItem = new WeaFormItem(WeaFormItemType.SELECT);
        selectPositionItem.setOptions(WatermarkUtils.getPositionList());
        itemMap.put("position", selectPositionItem);
        // 宽度（水印）
        WeaFormItem inputWatermarkWidthItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("width", inputWatermarkWidthItem);
        // 高度（水印）
        WeaFormItem inputWatermarkHeightItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("height", inputWatermarkHeightItem);
        // 文字内容（水印）
        WeaFormItem inputWatermarkTextContentItem = new WeaFormItem(WeaFormItemType.CUSTOM);
        inputWatermarkTextContentItem.setRequired(true);
        itemMap.put("textContent", inputWatermarkTextContentItem);
        // The map returned is the common map with the text fields added to it.
        return itemMap;
    }

    @Override
    public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
        // 1.收集公共字段
        List<List<WeaFormLayout>> layoutList = this.commonInitLayout(watermarkFrontCompParam);
        // A null common layout list becomes an empty ArrayList, so the adds at the end always have
        // a list to append to.
        layoutList = Optional.ofNullable(layoutList).orElse(new ArrayList<>());
        // "afterLabel" is reused as the help tip position for every row here that has a help tip.
        String helpTipStr = "afterLabel";
        // 字体大小（水印）
        WeaFormLayout watermarkFontSizeLayout = new WeaFormLayout("size", SystemEnv.getHtmlLabelName(129998L, "字体大小"), new String[]{"size"});
        List<WeaFormLayout> watermarkFontSizeLayoutList = Collections.singletonList(watermarkFontSizeLayout);
        // 字体颜色（水印）
        WeaFormLayout watermarkFontColorLayout = new WeaFormLayout("color", SystemEnv.getHtmlLabelName(129997L, "字体颜色"), new String[]{"color"});
        List<WeaFormLayout> watermarkFontColorLayoutList = Collections.singletonList(watermarkFontColorLayout);
        // 不透明度（水印）
        WeaFormLayout watermarkFontOpacityLayout = new WeaFormLayout("opacity", SystemEnv.getHtmlLabelName(129977L, "不透明度(百分比)"), new String[]{"opacity"});
        List<WeaFormLayout> watermarkFontOpacityLayoutList = Collections.singletonList(watermarkFontOpacityLayout);
        // 平铺（水印）
        WeaFormLayout tiledLayout = new WeaFormLayout("tiled", SystemEnv.getHtmlLabelName(129978L, "平铺"), new String[]{"tiled"});
        tiledLayout.setHelpTip(SystemEnv.getHtmlLabelName(129979L, "开启后水印将按照一定的间距平铺到整个页面，未开启则页面仅展示一个水印"));
        // Only the tiled row sets help tip props; "bottomLeft" controls where its tip opens.
        Map<String, Object> helpTipPropMap = Maps.newHashMapWithExpectedSize(1);
        helpTipPropMap.put("placement", "bottomLeft");
        tiledLayout.setHelpTipProps(helpTipPropMap);
        tiledLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> tiledLayoutList = Collections.singletonList(tiledLayout);
        // 水印位置
        WeaFormLayout positionLayout = new WeaFormLayout("position", SystemEnv.getHtmlLabelName(129980L, "水印位置"), new String[]{"position"});
        // The position row is added but hidden. Its item is still defined in initFormItem, so the
        // value stays in the form.
        positionLayout.setHide(true); // 前端隐藏
        List<WeaFormLayout> positionLayoutList = Collections.singletonList(positionLayout);
        // 水印宽度
        WeaFormLayout watermarkWidthLayout = new WeaFormLayout("width", SystemEnv.getHtmlLabelName(129981L, "水印宽度"), new String[]{"width"});
        watermarkWidthLayout.setHelpTip(SystemEnv.getHtmlLabelName(129982L, "水印宽度和高度用于控制水印的密度，仅在文件预览时生效"));
        watermarkWidthLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkWidthLayoutList = Collections.singletonList(watermarkWidthLayout);
        // 水印高度
        WeaFormLayout watermarkHeightLayout = new WeaFormLayout("height", SystemEnv.getHtmlLabelName(129983L, "水印高度"), new String[]{"height"});
        // Height reuses label id 129982 from the width row, so both show the same text about
        // watermark density.
        watermarkHeightLayout.setHelpTip(SystemEnv.getHtmlLabelName(129982L, "水印宽度和高度用于控制水印的密度，仅在文件预览时生效"));
        watermarkHeightLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkHeightLayoutList = Collections.singletonList(watermarkHeightLayout);
        // 倾斜
        WeaFormLayout watermarkRotationLayout = new WeaFormLayout("tilt", SystemEnv.getHtmlLabelName(129984L, "倾斜45°"), new String[]{"tilt"});
        List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);
        // 文字内容（水印）
        WeaFormLayout watermarkTextContentLayout = new WeaFormLayout("textContent", SystemEnv.getHtmlLabelName(130001L, "文字内容"), new String[]{"textContent"});
        // The 64-character truncation is only described to the user here; nothing in this class
        // shortens the text.
        watermarkTextContentLayout.setHelpTip(SystemEnv.getHtmlLabelName(207128L, "水印实际内容（入参后）超过64个字符后，将会截断处理"));
        watermarkTextContentLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkTextContentList = Collections.singletonList(watermarkTextContentLayout);

        // The order of these adds sets the display order after any common rows. The hidden
        // position row sits between height and tilt, and the text content row comes last.
        layoutList.add(watermarkFontSizeLayoutList);
        layoutList.add(watermarkFontColorLayoutList);
        layoutList.add(watermarkFontOpacityLayoutList);
        layoutList.add(tiledLayoutList);
        layoutList.add(watermarkWidthLayoutList);
        layoutList.add(watermarkHeightLayoutList);
        layoutList.add(positionLayoutList);
        layoutList.add(watermarkRotationLayoutList);
        layoutList.add(watermarkTextContentList);
        return layoutList;
    }

}
