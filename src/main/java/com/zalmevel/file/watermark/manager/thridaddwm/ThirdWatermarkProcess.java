package com.zalmevel.file.watermark.manager.thridaddwm;

import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.io.IOException;

/**
 * @Description 第三方添加水印的基类
 */
@Deprecated
public interface ThirdWatermarkProcess {

    /**
     * 第三方添加水印
     *
     * @param thirdWatermarkParam   第三方水印文件参数
     * @param watermarkContentParam 水印内容参数
     * @return
     * @throws IOException
     */
    String add(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam) throws IOException;
}
