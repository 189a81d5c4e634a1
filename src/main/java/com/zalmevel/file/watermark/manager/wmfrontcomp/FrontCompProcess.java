/*
 * Supplies the watermark form that all partners share. commonInitFormItem builds the controls
 * keyed by field id, and commonInitLayout builds rows whose ids refer to those same keys, so the
 * two must stay in step. Three flags in the parameter decide which controls are shown.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@Deprecated
public interface FrontCompProcess {

    /**
     * Implementations return their partner's controls, keyed by field id.
     */
    Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam);

    /**
     * Implementations return layout rows, one inner list per row.
     */
    List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam);


    default Map<String, WeaFormItem> commonInitFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
        // Missing flags hide the enable switch and the apply-to checkboxes but show the name
        // input.
        boolean applyToCheckbox = Optional.ofNullable(watermarkFrontCompParam.getApplyToCheckbox()).orElse(false);
        boolean enableSwitch = Optional.ofNullable(watermarkFrontCompParam.getEnableSwitch()).orElse(false);
        boolean watermarkName = Optional.ofNullable(watermarkFrontCompParam.getWatermarkName()).orElse(true);
        // Four controls are added under the keys open, name, type and frontApplyTo, the same ids
        // that commonInitLayout refers to.
        Map<String, WeaFormItem> itemMap = Maps.newHashMapWithExpectedSize(5);
        WeaFormItem enableWatermarkNameItem = new WeaFormItem(WeaFormItemType.SWITCH);
        enableWatermarkNameItem.setVisible(enableSwitch);
        itemMap.put("open", enableWatermarkNameItem);

        WeaFormItem inputWatermarkNameItem = new WeaFormItem(WeaFormItemType.INPUT);
        inputWatermarkNameItem.setRequired(true);
        inputWatermarkNameItem.setVisible(watermarkName);
        itemMap.put("name", inputWatermarkNameItem);

        // The type radio offers text and image and must be answered; its visibility is not set
        // here.
        WeaFormItem radioWatermarkTypeItem = new WeaFormItem(WeaFormItemType.RADIO);
        //水印类型选项
        WeaFormOption textOption = new WeaFormOption();
        textOption.setId("text");
        textOption.setContent(SystemEnv.getHtmlLabelName(129999L, "文本"));
        WeaFormOption imageOption = new WeaFormOption();
        imageOption.setId("image");
        imageOption.setContent(SystemEnv.getHtmlLabelName(130000L, "图片"));
        //复选框多选
        WeaFormItem applyToItem = new WeaFormItem(WeaFormItemType.CHECKBOX);
        applyToItem.setVisible(applyToCheckbox);
        WeaFormOption viewOption = new WeaFormOption();
        viewOption.setId("view");
        viewOption.setContent(SystemEnv.getHtmlLabelName(203146L, "查看"));
        WeaFormOption downloadOption = new WeaFormOption();
        downloadOption.setId("download");
        downloadOption.setContent(SystemEnv.getHtmlLabelName(203147L, "下载"));
        WeaFormOption printOption = new WeaFormOption();
        printOption.setId("print");
        printOption.setContent(SystemEnv.getHtmlLabelName(203148L, "打印"));
        applyToItem.setOptions(Arrays.asList(viewOption, downloadOption, printOption));
        itemMap.put("frontApplyTo", applyToItem);

        Map<String, Object> otherParamMap = Maps.newHashMapWithExpectedSize(1);
        otherParamMap.put("canReversedChoose", false);
        radioWatermarkTypeItem.setOtherParams(otherParamMap);
        radioWatermarkTypeItem.setOptions(Arrays.asList(textOption, imageOption));
        radioWatermarkTypeItem.setRequired(true);
        itemMap.put("type", radioWatermarkTypeItem);

        return itemMap;
    }


    /**
     * Builds one single-field row per control, reading the same three flags with the same defaults
     * as commonInitFormItem, so a hidden control also has its row hidden.
     */
    default List<List<WeaFormLayout>> commonInitLayout(WatermarkFrontCompParam watermarkFrontCompParam) {

        boolean applyToCheckbox = Optional.ofNullable(watermarkFrontCompParam.getApplyToCheckbox()).orElse(false);
        boolean enableSwitch = Optional.ofNullable(watermarkFrontCompParam.getEnableSwitch()).orElse(false);
        boolean watermarkName = Optional.ofNullable(watermarkFrontCompParam.getWatermarkName()).orElse(true);

        // Only the enable row gets this help-tip position.
        String helpTipStr = "afterLabel";
        WeaFormLayout enableLayout = new WeaFormLayout("open", SystemEnv.getHtmlLabelName(203149L, "启用"), new String[]{"open"});
        // Rows are hidden through setHide, the inverse of the flag, while the items use
        // setVisible.
        enableLayout.setHide(!enableSwitch);
        enableLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> enableLayoutList = Collections.singletonList(enableLayout);

        WeaFormLayout applyToLayout = new WeaFormLayout("frontApplyTo", SystemEnv.getHtmlLabelName(203150L, "应用于"), new String[]{"frontApplyTo"});
        applyToLayout.setHide(!applyToCheckbox);
        List<WeaFormLayout> applyToLayoutList = Collections.singletonList(applyToLayout);

        WeaFormLayout watermarkNameLayout = new WeaFormLayout("name", SystemEnv.getHtmlLabelName(129976L, "水印名称"), new String[]{"name"});
        watermarkNameLayout.setHide(!watermarkName);
        List<WeaFormLayout> watermarkNameLayoutList = Collections.singletonList(watermarkNameLayout);

        WeaFormLayout watermarkTypeLayout = new WeaFormLayout("type", SystemEnv.getHtmlLabelName(105084L, "水印类型"), new String[]{"type"});
        List<WeaFormLayout> watermarkTypeLayoutList = Collections.singletonList(watermarkTypeLayout);



        // Rows go in the order enable, name, type, then apply-to; the item map is a HashMap and
        // carries no order of its own.
        List<List<WeaFormLayout>> resultList = new ArrayList<>();
        resultList.add(enableLayoutList);
        resultList.add(watermarkNameLayoutList);
        resultList.add(watermarkTypeLayoutList);
        resultList.add(applyToLayoutList);

        return resultList;
    }

}
