package com.zalmevel.file.watermark.service;

import com.zalmevel.common.component.form.WeaForm;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;

/**
 * @description: 水印库提供给前端使用的业务
 */
@Deprecated
public interface WatermarkFrontCompService {
    /**
     * @description: 初始化文本水印表单
     * @param watermarkFrontCompParam
     * @return
     */
    WeaForm initTextWatermarkForm(WatermarkFrontCompParam watermarkFrontCompParam);

    /**
     * @description: 初始化图片水印表单
     * @param watermarkFrontCompParam
     * @return
     */
    WeaForm initImageWatermarkForm(WatermarkFrontCompParam watermarkFrontCompParam);
}
