/*
 * Final node of the batch static upload chain. It reads nothing from the incoming parameter and
 * always returns success with an empty dto, matching FileBatchUDStaticProcess, which also reports
 * nothing per entry.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;

import org.springframework.stereotype.Component;

/**
 * 批量上传静态资源最后一个结点
 *
 **/
@Component
public class FileStoBatchUdStaticEndProcess extends FileSDKAbsStorageProcess {


	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam fileStoProcessParam) {


		FileStoProcessDto fileStoProcessDto = new FileStoProcessDto();

		return FileWeaResult.success(fileStoProcessDto);
	}
}
