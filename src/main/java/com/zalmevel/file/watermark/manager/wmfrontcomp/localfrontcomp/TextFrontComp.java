/*
 * Builds the definition of a form for configuring a text watermark: the fields to show and the
 * order of their rows. initFormItem returns eleven field definitions keyed by field id, and
 * initLayout returns eleven rows, each pointing at one of those ids, so the keys in the two
 * methods must stay in step. The font and size fields take their options from WatermarkUtils. The
 * bean name given here is the value that LOCAL_FRONT_COMP_FUN maps to WatermarkType.TEXT. Neither
 * method reads its parameter.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.localfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 本地文本组件
 *
 */
@Service("local_text_frontCompProcess")
@Deprecated
public class TextFrontComp implements LocalFrontCompProcess {

  /**
   * Returns the fields name, type, width, height, font, size, color, alignment, opacity, rotation
   * and textContent. Only name, type and textContent are marked required. The map is sized for the
   * eleven entries it receives.
   */
  @Override
  public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
    // 表单项相关信息
    final Map<String,WeaFormItem> itemMap = Maps.newHashMapWithExpectedSize(11);
    // 水印名称
    final WeaFormItem inputWatermarkNameItem = new WeaFormItem(WeaFormItemType.INPUT);
    // The name has no default value and must be filled in.
    inputWatermarkNameItem.setRequired(true);
    itemMap.put("name",inputWatermarkNameItem);

    // 水印类型
    final WeaFormItem radioWatermarkTypeItem = new WeaFormItem(WeaFormItemType.RADIO);
    // The type field offers the same two option ids, "text" and "image", that the image form uses,
    // so the user can switch between the text and image forms.
    final WeaFormOption textOption = new WeaFormOption();
    textOption.setId("text");
    textOption.setContent(SystemEnv.getHtmlLabelName(211546L,"文本"));
    final WeaFormOption imageOption = new WeaFormOption();
    imageOption.setId("image");
    imageOption.setContent(SystemEnv.getHtmlLabelName(130000L,"图片"));
    final Map<String,Object> otherParamMap = Maps.newHashMapWithExpectedSize(1);
    // Passes the flag canReversedChoose as false to the client, as the image form does.
    otherParamMap.put("canReversedChoose",Boolean.FALSE);
    radioWatermarkTypeItem.setOtherParams(otherParamMap);
    radioWatermarkTypeItem.setOptions(Arrays.asList(textOption,imageOption));
    radioWatermarkTypeItem.setRequired(true);

    itemMap.put("type",radioWatermarkTypeItem);

    // 水印宽度
    final WeaFormItem inputWatermarkWidthItem = new WeaFormItem(WeaFormItemType.INPUT);
    // Width and height are free inputs with no default value, and the layout labels both in px.
    itemMap.put("width",inputWatermarkWidthItem);

    // 水印高度
    final WeaFormItem inputWatermarkHeightItem = new WeaFormItem(WeaFormItemType.INPUT);
    itemMap.put("height",inputWatermarkHeightItem);

    // 字体
    final WeaFormItem selectWatermarkFontItem = new WeaFormItem(WeaFormItemType.BROWSER);
    // The font field is a BROWSER item whose options come from WatermarkUtils.getFont().
    selectWatermarkFontItem.setOptions(WatermarkUtils.getFont());
    itemMap.put("font",selectWatermarkFontItem);

    // 字体大小
    final WeaFormItem selectWatermarkSizeItem = new WeaFormItem(WeaFormItemType.SELECT);
    // The size options come from WatermarkUtils.getSizeList().
    selectWatermarkSizeItem.setOptions(WatermarkUtils.getSizeList());
    itemMap.put("size",selectWatermarkSizeItem);

    // 水印颜色
    final WeaFormItem colorPickWatermarkColorItem = new WeaFormItem(WeaFormItemType.COLORPICKER);
    // The color field is a color picker with no default value.
    itemMap.put("color",colorPickWatermarkColorItem);

    // 对齐方式
    final WeaFormItem inputWatermarkAlignmentItem = new WeaFormItem(WeaFormItemType.CUSTOM);
    // Alignment is a CUSTOM item with no options or parameters set here.
    itemMap.put("alignment",inputWatermarkAlignmentItem);

    // 不透明度
    final WeaFormItem inputWatermarkOpacityItem = new WeaFormItem(WeaFormItemType.INPUT);
    // The default opacity is the string "100", and the layout labels this field as a percentage.
    inputWatermarkOpacityItem.setValue("100");
    itemMap.put("opacity",inputWatermarkOpacityItem);

    // 旋转角度
    final WeaFormItem inputWatermarkRotationItem = new WeaFormItem(WeaFormItemType.INPUT);
    // Rotation has no default value, and the layout labels it counterclockwise.
    itemMap.put("rotation",inputWatermarkRotationItem);

    // 文字内容
    final WeaFormItem inputWatermarkTextContentItem = new WeaFormItem(WeaFormItemType.CUSTOM);
    // The text content is a required CUSTOM item.
    inputWatermarkTextContentItem.setRequired(true);
    itemMap.put("textContent",inputWatermarkTextContentItem);


    return itemMap;
  }

  /**
   * Returns eleven rows in display order, each holding one layout entry whose field id matches a
   * key from initFormItem. Unlike the image form, no row here sets a help tip.
   */
  @Override
  public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
    // 水印名称
    final WeaFormLayout watermarkNameLayout = new WeaFormLayout("name","水印名称",new String[]{"name"});
    final List<WeaFormLayout> watermarkNameLayoutList = Collections.singletonList(watermarkNameLayout);

    // 水印类型
    final WeaFormLayout watermarkTypeLayout = new WeaFormLayout("type","水印类型",new String[]{"type"});
    final List<WeaFormLayout> watermarkTypeLayoutList = Collections.singletonList(watermarkTypeLayout);

    // 水印宽度
    final WeaFormLayout watermarkWidthLayout = new WeaFormLayout("width","水印宽度(px)",new String[]{"width"});
    final List<WeaFormLayout> watermarkWidthLayoutList = Collections.singletonList(watermarkWidthLayout);

    // 水印高度
    final WeaFormLayout watermarkHeightLayout = new WeaFormLayout("height","水印高度(px)",new String[]{"height"});
    final List<WeaFormLayout> watermarkHeightLayoutList = Collections.singletonList(watermarkHeightLayout);

    // 字体
    final WeaFormLayout watermarkFontLayout = new WeaFormLayout("font","字体",new String[]{"font"});
    final List<WeaFormLayout> watermarkFontLayoutList = Collections.singletonList(watermarkFontLayout);

    // 字体大小
    final WeaFormLayout watermarkFontSizeLayout = new WeaFormLayout("size","字体大小",new String[]{"size"});
    final List<WeaFormLayout> watermarkFontSizeLayoutList = Collections.singletonList(watermarkFontSizeLayout);

    // 字体颜色
    final WeaFormLayout watermarkFontColorLayout = new WeaFormLayout("color","字体颜色",new String[]{"color"});
    final List<WeaFormLayout> watermarkFontColorLayoutList = Collections.singletonList(watermarkFontColorLayout);

    // 对齐方式
    final WeaFormLayout watermarkFontAlignmentLayout = new WeaFormLayout("alignment","对齐方式",new String[]{"alignment"});
    final List<WeaFormLayout> watermarkFontAlignmentLayoutList = Collections.singletonList(watermarkFontAlignmentLayout);

    // 不透明度
    final WeaFormLayout watermarkFontOpacityLayout = new WeaFormLayout("opacity","不透明度(百分比)",new String[]{"opacity"});
    final List<WeaFormLayout> watermarkFontOpacityLayoutList = Collections.singletonList(watermarkFontOpacityLayout);

    // 旋转角度
    final WeaFormLayout watermarkRotationLayout = new WeaFormLayout("rotation","旋转角度(逆时针)",new String[]{"rotation"});
    final List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);

    // 文字内容
    final WeaFormLayout watermarkTextContentLayout = new WeaFormLayout("textContent","文字内容",new String[]{"textContent"});
    final List<WeaFormLayout> watermarkTextContentList = Collections.singletonList(watermarkTextContentLayout);

    // The order of this list sets the order of the rows: name, type, width, height, font, size,
    // color, alignment, opacity, rotation, then text content.
    return Arrays.asList(watermarkNameLayoutList,watermarkTypeLayoutList,watermarkWidthLayoutList,watermarkHeightLayoutList,watermarkFontLayoutList,
        watermarkFontSizeLayoutList,watermarkFontColorLayoutList,watermarkFontAlignmentLayoutList,watermarkFontOpacityLayoutList,watermarkRotationLayoutList,watermarkTextContentList);
  }
}
