/*
 * Stand-in for the Word 97 (.doc) watermark library, which no registry serves: like the WPS/Foxit render stand-ins,
 * it answers the document as it received it, so a local watermark on a .doc runs to its stored result.
 */
package com.zalmevel.file.watermark.manager.localaddwm.docaddwatermark;

import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermark;

import java.io.InputStream;

import org.springframework.stereotype.Service;

@Service("doc_addWatermark")
@Deprecated
public class DocAddWatermarkImpl implements LocalAddWatermark {

    @Override
    public InputStream addWatermark(InputStream inputStream, WatermarkContentParam watermarkContentParam) {
        return inputStream;
    }
}
