/*
 * Picks the form-component bean that matches a watermark type for the local partner. Spring
 * injects every LocalFrontCompProcess bean keyed by its bean name. getFrontCompProcess turns the
 * type into a bean name through LOCAL_FRONT_COMP_FUN, then looks that name up among the injected
 * beans. register reports the partner type this manager serves.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.localfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompManager;
import com.zalmevel.file.watermark.utils.ValidatedUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 本地页面组件管理类
 *
 */
@Deprecated
@Component
public class LocalFrontCompManager extends FrontCompManager {
  private static final Logger logger = LoggerFactory.getLogger(LocalFrontCompManager.class);
  /**
   * Holds bean name to component. It is filled once in the constructor and only read after that.
   */
  private final Map<String, LocalFrontCompProcess> watermarkFrontCompMap = Maps.newConcurrentMap();

  @Autowired
  public LocalFrontCompManager(Map<String,LocalFrontCompProcess> watermarkFrontCompMap) {
    // Copies the map Spring injects into this concurrent map, keeping every bean name as its key.
    this.watermarkFrontCompMap.clear();
    this.watermarkFrontCompMap.putAll(watermarkFrontCompMap);
  }

  @Override
  public LocalFrontCompProcess getFrontCompProcess(WatermarkType watermarkType) {
    // A null type is treated as NONE, so it is rejected by the next check instead of reaching the
    // lookup.
    watermarkType = Optional.ofNullable(watermarkType).orElse(WatermarkType.NONE);
    logger.info(">>>>>>watermark type:{}",watermarkType);
    // NONE, and a null turned into NONE, are checked with CODE_20027.
    ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);
    // Each get() call builds a new EnumMap, which holds entries only for TEXT and IMAGE.
    final EnumMap<WatermarkType,String> localFrontCompMap = LocalFrontCompProcess.LOCAL_FRONT_COMP_FUN.get();
    final String serviceName = localFrontCompMap.get(watermarkType);
    // A type with no bean name in the table, meaning anything but TEXT or IMAGE, is checked with
    // CODE_20033.
    ValidatedUtils.state(StringUtils.isNotBlank(serviceName),CodeMsgEnum.CODE_20033);
    // Map.get returns null if no bean was injected under that name.
    return watermarkFrontCompMap.get(serviceName);
  }

  @Override
  public Integer register() {
    // The LOCAL partner type is the value this manager reports as its registration key.
    return WatermarkPartnerType.LOCAL.getPartnerType();
  }
}
