/*
 * Deletes a batch of static resources one at a time and reports which ones failed. For each
 * request entry it builds a separate delete-type parameter that carries the outer tenant, storage
 * type and matched rule. It runs the static path node and then the delete node on that parameter,
 * catching any exception so one failure does not stop the rest. The failures, keyed by request
 * entry with the root cause message, are stored on both the outer parameter and the returned dto,
 * and FileStoBatchDLStaticEndProcess later reads them from the parameter.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.utils.GsonUtils;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.impl.FileCommonStorageManagerImpl;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.configmanager.StorageConfigService;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 批量删除静态资源
 *
 **/
@Component
public class FileBatchDLStaticProcess extends FileSDKAbsStorageProcess {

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
	@Autowired
	private FileStoDeleteProcess fileStoDeleteProcess;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
		String tenantKey = stoProcessParam.getTenantKey();
		List<FileStoStaticResourceDLParam> dlStaticResourceList = stoProcessParam.getDlStaticResourceList();
		// A null list is treated as empty: the loop is skipped and success is returned with an
		// empty failure map.
		dlStaticResourceList = Optional.ofNullable(dlStaticResourceList).orElse(new ArrayList<>());

		FileStorage fileStorage = stoProcessParam.getFileStorage();
		StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();
		
		
		// Maps each entry whose processing threw to its root-cause message; it stays empty when
		// every entry succeeds.
		Map<FileStoStaticResourceDLParam, String> failedMap  = Maps.newHashMapWithExpectedSize(0);
		for (FileStoStaticResourceDLParam fileStoStaticResourceDLParam : dlStaticResourceList) {
			// Each entry gets its own parameter object, so values that one entry's nodes write
			// onto it do not carry into the next entry.
			FileStoProcessParam innerStoProcessParam = new FileStoProcessParam.DeleteStaticBuilder()
					.setFilesize(fileStoStaticResourceDLParam.getSize())
					.setFilename(fileStoStaticResourceDLParam.getName())
					.setModule(fileStoStaticResourceDLParam.getModule())
					.setStaticAllPath(StorageUtils.processEndPointSlash(fileStoStaticResourceDLParam.getAllPath()))
					.setStaticFilePath(StorageUtils.processEndPointSlash(fileStoStaticResourceDLParam.getFilePath()))
					.setContentType(fileStoStaticResourceDLParam.getContentType())
					.setTenantKey(tenantKey)
					.build();
			// Storage type and rule match are not set by the builder, so they are copied from the
			// outer parameter after build.
			innerStoProcessParam.setFileStorage(fileStorage);
			innerStoProcessParam.setStoRuleMatchDto(stoRuleMatchDto);
			try {
				// The path node runs first on the shared inner parameter. The delete node then
				// reads storageUrl from that same object, which the builder never sets.
				FileWeaResult<FileStoProcessDto> staticPathResult = fileStoStaticPathProcess.doProcess(innerStoProcessParam);
				FileCommonStorageManagerImpl.getStoProcessDto(staticPathResult);

				FileWeaResult<FileStoProcessDto> deleteStaticPathResult = fileStoDeleteProcess.doProcess(innerStoProcessParam);
				FileCommonStorageManagerImpl.getStoProcessDto(deleteStaticPathResult);
			} catch (Exception e) {
				// Any exception from either node or from unwrapping its result lands here. The
				// entry is logged as JSON and its root-cause message is recorded, then the loop
				// goes on to the next entry.
				logger.error("\n >>>>>> delete 【{}】 failed", GsonUtils.toJsonStr(fileStoStaticResourceDLParam), e);
				String rootCauseStackTraceStr = ExceptionUtils.getRootCauseMessage(e);
				failedMap.put(fileStoStaticResourceDLParam, rootCauseStackTraceStr);
			}


		}
		// Set on the parameter so the later end node in the chain can return it.
		stoProcessParam.setBatchDeleteStaticFailedMap(failedMap);
		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		stoProcessDto.setBatchDeleteStaticFailedMap(failedMap);
		return FileWeaResult.success(stoProcessDto);
	}
}
