/*
 * Handles JPG and JPEG files by handing the stream to the JPG watermark process chosen by the
 * watermark type in the parameters.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgaddwatermark;

import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess.JpgWatermarkProcess;
import com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess.JpgWatermarkProcessManager;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jpg_addWatermark")
@Deprecated
public class JpgAddWatermarkImpl implements JpgAddWatermark {


    @Autowired
    private JpgWatermarkProcessManager jpgWatermarkProcessManager;

    /**
     * The type string selects the TEXT or IMAGE process; a type that resolves to neither fails
     * inside getProcess.
     */
    @Override
    public InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam) {
        //获取水印类型
        String watermarkType = watermarkContentParam.getType();
        //获取水印处理接口真实类
        JpgWatermarkProcess process = jpgWatermarkProcessManager.getProcess(watermarkType);

        // An IOException from the process is rethrown unchecked, with the cause attached, because
        // addWatermark declares no checked exceptions.
        try {
            return process.add(inputStream,watermarkContentParam);
        } catch (IOException e) {
            throw new RuntimeException(">>>>>> add watermark failed:",e);
        }
    }
}
