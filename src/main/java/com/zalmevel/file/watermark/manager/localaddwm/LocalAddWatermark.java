/*
 * Contract for watermarking a file stream, plus a table tying each supported file format to the
 * bean name of the service that handles it.
 */
package com.zalmevel.file.watermark.manager.localaddwm;

import com.google.common.collect.Maps;
import com.zalmevel.file.watermark.constant.WatermarkFileFormat;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.function.Supplier;

@Deprecated
public interface LocalAddWatermark {

    /**
     * 获取文件对应生成文件类
     */
    Supplier<EnumMap<WatermarkFileFormat, String>> ADD_WATERMARK_SERVICE = () -> {
        // Each get() builds a fresh map; JPG and JPEG share one name, and formats not put here
        // have no name at all.
        EnumMap<WatermarkFileFormat, String> typeMap = Maps.newEnumMap(WatermarkFileFormat.class);
        typeMap.put(WatermarkFileFormat.JPG, "jpg_addWatermark");
        typeMap.put(WatermarkFileFormat.JPEG, "jpg_addWatermark");

        typeMap.put(WatermarkFileFormat.DOC,"doc_addWatermark");

        typeMap.put(WatermarkFileFormat.PDF,"pdf_addWatermark");

        return typeMap;
    };

    InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam);
}
