/*
 * Declares the upload contract. Single uploads come from bytes, a file name, text content or
 * Base64 content. Batch uploads come from byte params, load urls, FTP sources or UploadParam
 * lists. There are also re-uploads against an existing file id, a temp-file upload and an E9
 * upload. Single uploads take an employee id, a folder path and a RemoteUploadParam and return one
 * FileObj. Batch forms return lists inside WeaApiResult.
 */
package com.zalmevel.file.ud.api;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.E9UploadParam;
import com.zalmevel.file.ud.dto.FtpFileBatchParam;
import com.zalmevel.file.ud.dto.FtpFileDto;
import com.zalmevel.file.ud.dto.FtpFileParam;
import com.zalmevel.file.ud.dto.UploadBatchByteParam;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadBatchLoadUrlParam;
import com.zalmevel.file.ud.dto.UploadE9Dto;
import com.zalmevel.file.ud.dto.UploadParam;

import java.util.List;

public interface WeaverFileUploadService {

	WeaApiResult<FileObj> upload(byte[] uploadByte,Long employeeId,String folderPath,RemoteUploadParam remoteUploadParam);

	WeaApiResult<List<UploadBatchDto>> uploadBatchByte(List<UploadBatchByteParam> uploadBatchByteParamList);

	WeaApiResult<FileObj> upload(String fileName,Long employeeId,String folderPath,RemoteUploadParam remoteUploadParam);

	WeaApiResult<List<UploadBatchDto>> uploadBatchLoadUrl(List<UploadBatchLoadUrlParam> uploadBatchLoadUrlParamList);

	WeaApiResult<FileObj> convertUploadWithText(String fileContent, String fileName, Long employeeId,String folderPath, RemoteUploadParam remoteUploadParam);

	WeaApiResult<FileObj> uploadWithBase64(String base64FileContent, Long employeeId,String folderPath, RemoteUploadParam remoteUploadParam);

	/**
	 * Both FTP forms take the same arguments; this one returns FileObj items, while uploadFtp
	 * returns FtpFileDto items.
	 */
	WeaApiResult<List<FileObj>> upload(FtpFileParam ftpFileParam, Long employeeId,String folderPath, RemoteUploadParam remoteUploadParam);

	WeaApiResult<List<FtpFileDto>> uploadFtp(FtpFileParam ftpFileParam, Long employeeId,String folderPath, RemoteUploadParam remoteUploadParam);

	WeaApiResult<List<FileObj>> uploadBatchFtp(List<FtpFileBatchParam> ftpFileBatchParams);
	
	/**
	 * Re-uploads name the target by an existing file id and take a RemoteReUploadParam in place of
	 * an employee id and a RemoteUploadParam.
	 */
	WeaApiResult<FileObj> reUpload(byte[] uploadByte, Long fileId, String folderPath,
			RemoteReUploadParam remoteReUploadParam);

	WeaApiResult<FileObj> reUpload(String fileName, Long fileId, String folderPath,
			RemoteReUploadParam remoteReUploadParam);

	WeaApiResult<List<UploadBatchDto>> upload(List<UploadParam> uploadParams);

	WeaApiResult<List<UploadBatchDto>> uploadTempFile(List<UploadParam> uploadTempParams);

	WeaApiResult<UploadE9Dto> e9UploadFile(E9UploadParam e9UploadParam);
	
}
