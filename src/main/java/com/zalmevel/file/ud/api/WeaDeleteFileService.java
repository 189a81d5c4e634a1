/*
 * Declares deletion by url list, by file id list and by folder path with rule properties, each
 * wrapped in WeaApiResult. It also declares a batch call over static-resource params that maps
 * each param to a String result.
 */
package com.zalmevel.file.ud.api;

import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.DeleteFileDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;

import java.util.List;
import java.util.Map;

public interface WeaDeleteFileService {

	WeaApiResult<List<DeleteFileDto>> deleteFileByUrlList(List<String> urlList);

	WeaApiResult<Map<FileStoStaticResourceDLParam, String>> batchDlStaticResource(
			List<FileStoStaticResourceDLParam> storDlParams, String fileHugeExcludeServer);

	WeaApiResult<List<DeleteFileDto>> deleteFileByFileIdList(List<Long> fileIds);

	WeaApiResult<DeleteFileDto> deleteFolder(String folderPath, Map<String, Object> ruleProperties);
}
