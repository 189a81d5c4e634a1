/*
 * Builds the definition of a form for configuring an image watermark: the fields to show and the
 * order of their rows. initFormItem returns the field definitions keyed by field id, and
 * initLayout returns one row per field that points back to those same ids, so a key renamed in one
 * method must be renamed in the other. The bean name given here is the value that
 * LocalFrontCompProcess.LOCAL_FRONT_COMP_FUN maps to WatermarkType.IMAGE, which is how
 * LocalFrontCompManager finds this class. Neither method reads its parameter, so every call
 * returns the same form.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.localfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 本地图片组件
 *
 */
@Service("local_image_frontCompProcess")
@Deprecated
public class ImageFrontComp implements LocalFrontCompProcess {

  /**
   * Returns five fields keyed by the ids that initLayout uses: name, type, fileId, opacity and
   * rotation. Only name, type and fileId are marked required. The map is new on each call, so
   * callers may change it.
   */
  @Override
  public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
    // 表单项相关信息
    final Map<String,WeaFormItem> itemMap = Maps.newHashMapWithExpectedSize(5);
    // 水印名称
    final WeaFormItem inputWatermarkNameItem = new WeaFormItem(WeaFormItemType.INPUT);
    // The watermark name has no default value, so the user must type one.
    inputWatermarkNameItem.setRequired(true);
    itemMap.put("name",inputWatermarkNameItem);

    // 水印类型
    final WeaFormItem radioWatermarkTypeItem = new WeaFormItem(WeaFormItemType.RADIO);
    // The option ids "text" and "image" are the values the type field submits, and the content of
    // each comes from a label lookup with a Chinese fallback.
    final WeaFormOption textOption = new WeaFormOption();
    textOption.setId("text");
    textOption.setContent(SystemEnv.getHtmlLabelName(211546L,"文本"));
    final WeaFormOption imageOption = new WeaFormOption();
    imageOption.setId("image");
    imageOption.setContent(SystemEnv.getHtmlLabelName(211553L,"图片"));
    radioWatermarkTypeItem.setOptions(Arrays.asList(textOption,imageOption));
    final Map<String,Object> otherParamMap = Maps.newHashMapWithExpectedSize(1);
    // Passes the flag canReversedChoose as false to the client through the item's extra
    // parameters.
    otherParamMap.put("canReversedChoose",Boolean.FALSE);
    radioWatermarkTypeItem.setOtherParams(otherParamMap);
    radioWatermarkTypeItem.setRequired(true);

    itemMap.put("type",radioWatermarkTypeItem);

    // 图片
    final WeaFormItem uploadWatermarkWidthItem = new WeaFormItem(WeaFormItemType.CUSTOM);
    // The upload field shows its images in a horizontal list at 100 by 100 and accepts only the
    // file types given in limitType as a comma-separated list: png, jpg and jpeg.
    final Map<String,Object> paramsMap = Maps.newHashMapWithExpectedSize(5);
    paramsMap.put("listType","img");
    paramsMap.put("buttonType","image");
    paramsMap.put("imgListType","horizontal");
    paramsMap.put("imgWidth",100);
    paramsMap.put("imgHeight",100);
    paramsMap.put("limitType","png,jpg,jpeg");
    uploadWatermarkWidthItem.setOtherParams(paramsMap);
    uploadWatermarkWidthItem.setRequired(true);
    itemMap.put("fileId",uploadWatermarkWidthItem);

    // 不透明度
    final WeaFormItem inputWatermarkOpacityItem = new WeaFormItem(WeaFormItemType.INPUT);
    // The default opacity is the string "100", and the layout labels this field as a percentage.
    inputWatermarkOpacityItem.setValue("100");
    itemMap.put("opacity",inputWatermarkOpacityItem);

    // 旋转角度
    final WeaFormItem inputWatermarkRotationItem = new WeaFormItem(WeaFormItemType.INPUT);
    // Rotation has no default value and is not required.
    itemMap.put("rotation",inputWatermarkRotationItem);

    return itemMap;
  }

  /**
   * Returns five rows in display order, each holding one layout entry whose field id matches a key
   * from initFormItem.
   */
  @Override
  public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
    // 水印名称
    final WeaFormLayout watermarkNameLayout = new WeaFormLayout("name","水印名称",new String[]{"name"});
    final List<WeaFormLayout> watermarkNameLayoutList = Collections.singletonList(watermarkNameLayout);

    // 水印类型
    final WeaFormLayout watermarkTypeLayout = new WeaFormLayout("type","水印类型",new String[]{"type"});
    final List<WeaFormLayout> watermarkTypeLayoutList = Collections.singletonList(watermarkTypeLayout);

    // 图片
    final WeaFormLayout watermarkImageLayout = new WeaFormLayout("fileId","图片",new String[]{"fileId"});
    final List<WeaFormLayout> watermarkImageLayoutList = Collections.singletonList(watermarkImageLayout);

    // 不透明度
    final WeaFormLayout watermarkFontOpacityLayout = new WeaFormLayout("opacity","不透明度(百分比)",new String[]{"opacity"});
    // The help tip uses a label lookup with the Chinese fallback text, and the rotation row gets
    // the same tip.
    watermarkFontOpacityLayout.setHelpTip(SystemEnv.getHtmlLabelName(54801L,"请输入"));
    final List<WeaFormLayout> watermarkFontOpacityLayoutList = Collections.singletonList(watermarkFontOpacityLayout);

    // 旋转角度
    final WeaFormLayout watermarkRotationLayout = new WeaFormLayout("rotation","旋转角度(逆时针)",new String[]{"rotation"});
    watermarkRotationLayout.setHelpTip(SystemEnv.getHtmlLabelName(54801L,"请输入"));
    final List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);

    // The order of this list sets the order of the rows: name, type, image, opacity, rotation.
    return Arrays.asList(watermarkNameLayoutList,watermarkTypeLayoutList,watermarkImageLayoutList,watermarkFontOpacityLayoutList,watermarkRotationLayoutList);
  }
}
