/*
 * Stand-in: no library this build uses can write a watermark into a Word 97 (.doc) file, so a doc
 * gets the same answer as png and docx, CODE_20030 (no local watermark service for this format).
 */
package com.zalmevel.file.watermark.manager.localaddwm.docaddwatermark;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermark;

import java.io.InputStream;

import org.springframework.stereotype.Service;

@Service("doc_addWatermark")
@Deprecated
public class DocAddWatermarkImpl implements LocalAddWatermark {

    @Override
    public InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam) {
        throw new WatermarkException(CodeMsgEnum.CODE_20030);
    }
}
