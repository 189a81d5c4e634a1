/*
 * Service contract that applies passwords and copy or edit permissions to a stored PDF and returns
 * the newly uploaded file.
 */
package com.zalmevel.file.utils.service;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.utils.entity.params.FileLockParams;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiOperation;

public interface PdfProcessingService {

    @ApiOperation("pdf文件不允许复制，限制编辑")
    WeaResult<FileObj> fileLock(Long fileId, FileLockParams fileLockParams, SimpleEmployee user);
}
