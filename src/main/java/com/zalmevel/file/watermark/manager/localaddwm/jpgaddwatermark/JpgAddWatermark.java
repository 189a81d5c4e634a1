/*
 * Image variant of LocalAddWatermark; its implementation is registered under "jpg_addWatermark",
 * the name LocalAddWatermark's table gives JPG and JPEG.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgaddwatermark;

import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermark;

import java.io.InputStream;

/**
 * @Description img类型文件添加水印接口
 */
@Deprecated
public interface JpgAddWatermark extends LocalAddWatermark {

    @Override
    InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam);
}
