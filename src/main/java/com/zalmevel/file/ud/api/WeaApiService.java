/*
 * Declares keyword highlighting on a word-file stream for a file id, optionally with regex
 * patterns, returning a FileObj. Also declares batch image compression for an employee, using
 * either one ScaleParam or per-item BatchCompressDto.
 */
package com.zalmevel.file.ud.api;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.ud.dto.BatchCompressDto;
import com.zalmevel.file.ud.dto.FileImageInfoDto;
import com.zalmevel.file.ud.dto.ScaleParam;

import java.io.InputStream;
import java.util.List;

public interface WeaApiService {
	
	FileObj wordFileHighlight(InputStream inputStream,List<String> keyWords,Long fileId);
	
	FileObj wordFileHighlight(InputStream inputStream,List<String> keyWords,Long fileId,List<String> regex);

	List<FileImageInfoDto> batchCompressImg(List<Long> fileIds,ScaleParam scaleParam,Long employeeId);
	
	List<FileImageInfoDto> batchCompressImg(List<BatchCompressDto> compressDtos,Long employeeId);
	
}
