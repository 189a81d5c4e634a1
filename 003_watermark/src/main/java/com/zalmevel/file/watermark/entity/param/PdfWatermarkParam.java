/*
 * Request to watermark a PDF: the file, the watermark of the first page and of the other pages,
 * whether the result is a temporary file, and the employee (set by the controller).
 */
package com.zalmevel.file.watermark.entity.param;

import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import lombok.Data;

@Data
public class PdfWatermarkParam {
    // 文件id
    private Long fileId;
    // 首页水印
    private FileWatermarkParamVo homeWatermarkParam;
    // 其他页水印
    private FileWatermarkParamVo otherWatermarkParam;
    // 结果是否为临时文件
    private boolean resultTempFile;
    // 操作人
    private SimpleEmployee employee;
}
