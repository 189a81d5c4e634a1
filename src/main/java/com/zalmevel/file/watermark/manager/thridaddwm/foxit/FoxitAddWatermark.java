/*
 * Foxit implementation of the third-party watermark service. It registers under
 * WatermarkPartnerType.FOXIT and forwards each request to the FoxitWmProcess that
 * FoxitWmProcessManager picks from the content parameter's type string. It returns that process's
 * URL unchanged.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.foxit;

import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdPartyWatermark;
import com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess.FoxitWmProcess;
import com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess.FoxitWmProcessManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description foxit添加水印服务类
 */
@Service
@Deprecated
public class FoxitAddWatermark extends ThirdPartyWatermark {

    @Autowired
    private FoxitWmProcessManager foxitWmProcessManager;

    @Override
    public String addWatermark(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam) {

        String watermarkType = watermarkContentParam.getType();
        // The type string, matched against the enames that the TEXT and IMAGE processes register,
        // picks the concrete process; getProcess rejects unknown types.
        FoxitWmProcess process = foxitWmProcessManager.getProcess(watermarkType);
        return process.add(thirdWatermarkParam, watermarkContentParam);
    }

    /**
     * 注册添加水印类型
     *
     * @return
     */
    @Override
    public Integer register() {
        return WatermarkPartnerType.FOXIT.getPartnerType();
    }
}
