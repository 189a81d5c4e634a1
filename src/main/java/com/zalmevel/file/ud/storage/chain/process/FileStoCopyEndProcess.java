/*
 * Final node after a copy: it copies size, name, tenant, storage URL and store results from the
 * shared parameter into a new dto and returns it. When FileStoCopyProcess ran earlier in the
 * chain, it has replaced the parameter's storage URL with the destination URL, so the URL returned
 * here is the copy's, not the source's.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.storage.ability.storeresult.FileStoStoreResultManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拷贝刷参后最后一个节点处理
 *
 **/
@Component
public class FileStoCopyEndProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private FileStoStoreResultManager fileStoStoreResultManager;
	@Autowired
	private FileRpc fileRpc;


	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam fileStoProcessParam) {

		Long filesize = fileStoProcessParam.getFilesize();
		String filename = fileStoProcessParam.getFilename();
		String tenantKey = fileStoProcessParam.getTenantKey();
		String storageUrl = fileStoProcessParam.getStorageUrl();
		// Taken as is from the parameter; this node does not compute it.
		StoreResults storeResults = fileStoProcessParam.getStoreResults();
		FileStoProcessDto fileStoProcessDto = new FileStoProcessDto();

		fileStoProcessDto.setStoreResults(storeResults);
		fileStoProcessDto.setFilesize(filesize);
		fileStoProcessDto.setFilename(filename);
		fileStoProcessDto.setTenantKey(tenantKey);
		fileStoProcessDto.setStorageUrl(storageUrl);

		return FileWeaResult.success(fileStoProcessDto);
	}
}
