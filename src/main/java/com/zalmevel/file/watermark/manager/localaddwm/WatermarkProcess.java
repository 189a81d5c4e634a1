/*
 * Contract for one watermarking step: it reads a file stream and returns a watermarked stream.
 */
package com.zalmevel.file.watermark.manager.localaddwm;

import com.zalmevel.file.watermark.entity.WatermarkContentParam;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface WatermarkProcess {

    InputStream add(InputStream inputStream, WatermarkContentParam watermarkContentParam) throws IOException;
}
