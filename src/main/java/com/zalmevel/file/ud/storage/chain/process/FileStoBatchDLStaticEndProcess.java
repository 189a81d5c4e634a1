/*
 * Final node of the batch static delete chain. It wraps the failure map that
 * FileBatchDLStaticProcess left on the shared parameter in a new dto, so the caller gets entry to
 * root-cause message for every failed delete.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;

import org.springframework.stereotype.Component;

/**
 * 批量删除静态资源最后一个结点
 *
 **/
@Component
public class FileStoBatchDLStaticEndProcess extends FileSDKAbsStorageProcess {


	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam fileStoProcessParam) {



		FileStoProcessDto fileStoProcessDto = new FileStoProcessDto();

		fileStoProcessDto.setBatchDeleteStaticFailedMap(fileStoProcessParam.getBatchDeleteStaticFailedMap());
		return FileWeaResult.success(fileStoProcessDto);
	}
}
