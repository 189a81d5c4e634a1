/*
 * Defines the contract for local watermark form components, plus the table that maps each
 * watermark type to the bean name of its component.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.localfrontcomp;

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
 * 本地页面组件处理类
 *
 */
@Deprecated
public interface LocalFrontCompProcess extends FrontCompProcess {
  Supplier<EnumMap<WatermarkType, String>> LOCAL_FRONT_COMP_FUN = () -> {
    final EnumMap<WatermarkType, String> frontCompManagerMap = Maps.newEnumMap(WatermarkType.class);
    frontCompManagerMap.put(WatermarkType.TEXT, "local_text_frontCompProcess");
    frontCompManagerMap.put(WatermarkType.IMAGE, "local_image_frontCompProcess");
    return frontCompManagerMap;
  };


  /**
   * 初始化表单项
   *
   * @param watermarkFrontCompParam 前端组件入参
   * @return 表单项信息
   */
  @Override
  Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam);

  /**
   * 初始化表单项布局
   *
   * @param watermarkFrontCompParam 前端组件入参
   * @return 表单项布局信息
   */
  @Override
  List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam);
}
