/*
 * Uploads a batch of static resources, each given as a request entry mapped to its content
 * Resource. For every entry it builds a separate upload-type parameter carrying that Resource and
 * copies in the outer tenant, storage type and matched rule. It then pushes the parameter through
 * four nodes in a fixed order: static path, metadata, upload and save data. Each node reads and
 * writes the same inner parameter, so the order matters. There is no per-entry error handling, so
 * an exception ends the whole batch.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.impl.FileCommonStorageManagerImpl;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.configmanager.StorageConfigService;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 批量上传静态资源
 *
 **/
@Component
public class FileBatchUDStaticProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private StorageConfigService storageConfigService;
	@Autowired
	private FileStoStaticResourceManager stoStaticResourceManager;
	@Autowired
	private FileStoStaticPathProcess fileStoStaticPathProcess;
	@Autowired
	private FileStoStaticMetadataProcess fileStoStaticMetadataProcess;
	@Autowired
	private FileStoUploadProcess fileStoUploadProcess;
	@Autowired
	private FileStoStaticSaveDataProcess fileStoStaticSaveDataProcess;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
		String tenantKey = stoProcessParam.getTenantKey();
		// A null map becomes an empty one; in that case no node runs and an empty success result
		// is returned.
		Map<ResourceUploadParam, Resource> resourceUploadParamMap = Optional.ofNullable(stoProcessParam.getStaticResourceMap()).orElse(Maps.newHashMapWithExpectedSize(0));

		FileStorage fileStorage = stoProcessParam.getFileStorage();
		StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();
		// An exception from any node leaves the entries before it already processed and the later
		// entries untouched.
		for (Map.Entry<ResourceUploadParam, Resource> entry : resourceUploadParamMap.entrySet()) {
			ResourceUploadParam resourceUploadParam = entry.getKey();
			Resource value = entry.getValue();

			// The Resource goes to the builder constructor; the remaining fields come from the
			// request entry and the outer tenant key.
			FileStoProcessParam innerStoProcessParam = new FileStoProcessParam.UploadStaticBuilder(value)
					.setFilesize(resourceUploadParam.getSize())
					.setFilename(resourceUploadParam.getName())
					.setModule(resourceUploadParam.getModule())
					.setStaticAllPath(StorageUtils.processEndPointSlash(resourceUploadParam.getAllPath()))
					.setStaticFilePath(StorageUtils.processEndPointSlash(resourceUploadParam.getFilePath()))
					.setContentType(resourceUploadParam.getContentType())
					.setTenantKey(tenantKey)
					.build();
			innerStoProcessParam.setFileStorage(fileStorage);
			innerStoProcessParam.setStoRuleMatchDto(stoRuleMatchDto);

			// Each step's result goes to getStoProcessDto and the return value is dropped. What
			// the following node needs is carried on innerStoProcessParam itself.
			FileWeaResult<FileStoProcessDto> staticPathResult = fileStoStaticPathProcess.doProcess(innerStoProcessParam);
			FileCommonStorageManagerImpl.getStoProcessDto(staticPathResult);


			FileWeaResult<FileStoProcessDto> metaDataResult = fileStoStaticMetadataProcess.doProcess(innerStoProcessParam);
			FileCommonStorageManagerImpl.getStoProcessDto(metaDataResult);


			// Upload runs after the path and metadata nodes so it sees what they put on the
			// parameter, and save data runs after the upload node.
			FileWeaResult<FileStoProcessDto> uploadResult = fileStoUploadProcess.doProcess(innerStoProcessParam);
			FileCommonStorageManagerImpl.getStoProcessDto(uploadResult);


			FileWeaResult<FileStoProcessDto> staticSaveDataResult = fileStoStaticSaveDataProcess.doProcess(innerStoProcessParam);
			FileCommonStorageManagerImpl.getStoProcessDto(staticSaveDataResult);
		}

		// Nothing about the processed entries is put on the returned dto or on the outer
		// parameter.
		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		return FileWeaResult.success(stoProcessDto);
	}
}
