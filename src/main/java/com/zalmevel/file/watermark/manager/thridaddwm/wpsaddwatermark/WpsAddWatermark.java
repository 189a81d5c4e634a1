/*
 * Adds a watermark to a file through the WPS partner path. It picks a per-type processor from
 * WpsWatermarkProcessManager using the watermark type string and returns whatever URL that
 * processor produces. register supplies the WPS partner type code that identifies this
 * implementation.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.wpsaddwatermark;

import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdPartyWatermark;
import com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess.WpsWatermarkProcess;
import com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess.WpsWatermarkProcessManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Deprecated
public class WpsAddWatermark extends ThirdPartyWatermark {

    @Autowired
    private WpsWatermarkProcessManager wpsWatermarkProcessManager;



    @Override
    public String addWatermark(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam) {
        String watermarkType = watermarkContentParam.getType();
        // The type string decides which processor runs, for example the text processor or the
        // image processor.
        WpsWatermarkProcess process = wpsWatermarkProcessManager.getProcess(watermarkType);

        return process.add(thirdWatermarkParam, watermarkContentParam);

    }

    /**
     * 返回对应的注册类型
     */
    @Override
    public Integer register() {
        return WatermarkPartnerType.WPS.getPartnerType();
    }
}
