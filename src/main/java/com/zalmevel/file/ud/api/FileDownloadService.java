/*
 * Declares the download contract. Callers get FileData for a file id, a static resource, a
 * temporary edit version or a cross lookup. Other methods build download links from a storage url,
 * tenant key and file name, compute an MD5, and reach temporary files as a stream or a link.
 */
package com.zalmevel.file.ud.api;

import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.file.ud.dto.FileOpInfoDto;
import com.zalmevel.file.ud.dto.FileOpParam;

import java.io.InputStream;

public interface FileDownloadService {
	
	FileData downloadFile(Long fileId);
	
	/**
	 * In the implementation shown here, the hex digest is computed from the stream of the FileData
	 * that downloadFile returns.
	 */
	String calculateMD5(Long fileId);
	
	FileData downloadFileLazy(Long fileId);
	
	/**
	 * 获取文档下载链接
	 * @param url
	 * @param tenantKey
	 * @param fileName
	 * @return
	 */
	String getDownloadUrl(String url,String tenantKey,String fileName);

	/**
	 * 不带第三方秘钥的下载链接
	 * @param url 下载地址
	 * @param tenantKey tenantKey，租户key
	 * @param filename 文件名
	 */
	String getDownloadUrlNoThirdEncrypt(String url, String tenantKey, String filename);

	FileData downloadStatic(String filePath, String fileName, String appId);
	

	FileData downloadTmpVersionFile(Long fileId, Integer version);
	
	FileData downloadFileCross(Long fileId);

	InputStream getTempFileStream(String tmpFileName);
	
	FileOpInfoDto getTempFileUrl(FileOpParam fileOpParam);
}
