/*
 * Local watermark of a pdf: the content becomes a tiled text or image watermark that
 * PdfWatermarkServiceImpl draws with PDFBox on every page.
 */
package com.zalmevel.file.watermark.manager.localaddwm.pdfaddwatermark;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermark;
import com.zalmevel.file.watermark.sdk.service.impl.PdfWatermarkServiceImpl;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("pdf_addWatermark")
@Deprecated
public class PdfAddWatermarkImpl implements LocalAddWatermark {

    @Autowired
    private PdfWatermarkServiceImpl pdfWatermarkService;

    /**
     * Builds a FileWatermarkParamVo from the content and hands it to PdfWatermarkServiceImpl,
     * which returns the watermarked pdf as bytes in memory.
     */
    @Override
    public InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam) {
        ValidatedUtils.state(inputStream != null, CodeMsgEnum.CODE_20031);
        // Opacity percent becomes a 0-1 fraction, capped at 100: null gives 1.0, 60 gives 0.6, 150
        // gives 1.0.
        float transparent = Math.min(Optional.ofNullable(watermarkContentParam.getOpacity()).orElse(100), 100) / 100f;
        WatermarkType watermarkType = WatermarkType.getType(watermarkContentParam.getType());
        // NONE is refused with CODE_20027; every other type goes on, and any type but TEXT takes
        // the image branch.
        ValidatedUtils.state(watermarkType != WatermarkType.NONE, CodeMsgEnum.CODE_20027);
        FileWatermarkParamVo watermarkParam = new FileWatermarkParamVo();
        watermarkParam.setType(watermarkType.getEname());
        if (watermarkType == WatermarkType.TEXT) {
            FileWatermarkParamVo.TextWatermark textWatermark = new FileWatermarkParamVo.TextWatermark();
            // The one-argument processText is used here, unlike the font-aware form in the jpg
            // text processor.
            textWatermark.setContent(WatermarkUtils.processText(watermarkContentParam.getTextContent()));
            // Size and color are set only when given, so the TextWatermark keeps its own values
            // otherwise; rotation is passed even when null.
            Optional.ofNullable(watermarkContentParam.getSize()).ifPresent(textWatermark::setSize);
            Optional.ofNullable(watermarkContentParam.getColor()).ifPresent(textWatermark::setColor);
            textWatermark.setTransparent(transparent);
            textWatermark.setRotate(watermarkContentParam.getRotation());
            textWatermark.setTiled(true);
            watermarkParam.setTextWatermark(textWatermark);
        } else {
            FileWatermarkParamVo.ImageWatermark imageWatermark = new FileWatermarkParamVo.ImageWatermark();
            // The image is referred to only by its file id.
            imageWatermark.setImageFileId(watermarkContentParam.getFileId());
            imageWatermark.setTransparent(transparent);
            imageWatermark.setRotate(watermarkContentParam.getRotation());
            imageWatermark.setTiled(true);
            watermarkParam.setImageWatermark(imageWatermark);
        }
        try {
            // The same FileWatermarkParamVo is passed as both parameter arguments.
            return new ByteArrayInputStream(pdfWatermarkService.addWatermark(inputStream, watermarkParam, watermarkParam));
        } catch (IOException e) {
            // This method declares no checked exception, so an IOException leaves wrapped in a
            // RuntimeException.
            throw new RuntimeException(">>>>>> add watermark failed:", e);
        }
    }
}
