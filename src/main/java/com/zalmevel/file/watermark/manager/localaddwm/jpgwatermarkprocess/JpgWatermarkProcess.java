/*
 * Marks watermark processes for JPG images and maps each watermark type to the bean name of the
 * process that draws it.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.localaddwm.WatermarkProcess;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.function.Supplier;

@Deprecated
public interface JpgWatermarkProcess extends WatermarkProcess {

     /**
      * Built fresh on each get(); "jpg_imageProcess" is ImageProcessImpl, and any type other than
      * TEXT or IMAGE gets no name.
      */
     Supplier<EnumMap<WatermarkType, String>> PROCESS_SERVICE = () -> {
        EnumMap<WatermarkType, String> typeMap = Maps.newEnumMap(WatermarkType.class);
        typeMap.put(WatermarkType.TEXT, "jpg_textProcess");
        typeMap.put(WatermarkType.IMAGE, "jpg_imageProcess");
        return typeMap;
    };
    @Override
    InputStream add(InputStream inputStream, WatermarkContentParam watermarkContentParam) throws IOException;
}
