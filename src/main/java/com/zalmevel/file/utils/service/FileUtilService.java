/*
 * Service contract that produces a QR code image for a stored file and returns the uploaded image
 * wrapped in a result.
 */
package com.zalmevel.file.utils.service;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.utils.entity.params.FileQRCodeParams;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiOperation;

public interface FileUtilService {
    @ApiOperation("生成二维码")
    WeaResult<FileObj> getQRCode(Long fileId, FileQRCodeParams fileQRCodeParams, SimpleEmployee user);
}
