/*
 * Options for generating a QR code for a file; one mutable flag.
 */
package com.zalmevel.file.utils.entity.params;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 文件二维码参数
 */
@Getter
@Setter
public class FileQRCodeParams {

    @ApiModelProperty("生成的二维码文件是否是临时文件")
    private boolean resultTempFile;
}
