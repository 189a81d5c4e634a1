/*
 * Base type for the WPS watermark processors, each of which implements add to return a resulting
 * file URL. It also holds the shared logger and the table that maps watermark types to bean names.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdWatermarkProcess;

import java.util.EnumMap;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public abstract class WpsWatermarkProcess implements ThirdWatermarkProcess {
	protected static final Logger logger = LoggerFactory.getLogger(WpsWatermarkProcess.class);

	public static Supplier<EnumMap<WatermarkType, String>> PROCESS_SERVICE = () -> {
		EnumMap<WatermarkType, String> typeMap = Maps.newEnumMap(WatermarkType.class);
		typeMap.put(WatermarkType.TEXT, "wps_textProcess");
		typeMap.put(WatermarkType.IMAGE, "wps_imageProcess");
		return typeMap;
	};

	@Override
	public abstract String add(FileParam fileParam, WatermarkContentParam watermarkContentParam);
}
