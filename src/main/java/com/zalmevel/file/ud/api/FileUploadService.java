/*
 * Declares the upload entry points, most of them overloaded by source: byte array, File,
 * InputStream or a string location. uploadLocalFile and its text and Base64 variants return a
 * FileObj for an employee and content type. reUploadLocalFile takes a RemoteReUploadParam where
 * the others take a RemoteUploadParam. uploadFile returns a String instead, saveTempFile works
 * under a tenant key and returns an UploadBatchDto, and uploadStaticResource takes several
 * resources in one call.
 */
package com.zalmevel.file.ud.api;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadParam;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public interface FileUploadService {

	FileObj uploadLocalFile(byte[] file, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	FileObj uploadLocalFile(File file, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	FileObj uploadLocalFile(InputStream inputStream, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	FileObj uploadLocalFile(String loadUrl, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	/**
	 * convertType names a conversion type; ConvertTypeEnum.isContainType matches only the
	 * lowercase names txt and docx.
	 */
	FileObj convertFileUploadWithText(String text, String convertType, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	FileObj uploadLocalFileWithBase64(String base64Url, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam);

	FileObj reUploadLocalFile(byte[] file, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam);

	FileObj reUploadLocalFile(File file, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam);

	FileObj reUploadLocalFile(InputStream inputStream, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam);

	FileObj reUploadLocalFile(String loadUrl, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam);

	/**
	 * Returns a String, not the FileObj that the uploadLocalFile overloads give.
	 */
	String uploadFile(byte[] file, RemoteUploadParam remoteUploadParam);

	String uploadFile(File file, RemoteUploadParam remoteUploadParam);

	String uploadFile(InputStream inputStream, RemoteUploadParam remoteUploadParam);

	String uploadFile(String loadUrl, RemoteUploadParam remoteUploadParam);

	/**
	 * These two forms take no UploadParam; the two below add one.
	 */
	UploadBatchDto saveTempFile(File file, String tenantKey);

	UploadBatchDto saveTempFile(byte[] file, String tenantKey);

	UploadBatchDto saveTempFile(File file, String tenantKey, UploadParam uploadParam);

	UploadBatchDto saveTempFile(byte[] file, String tenantKey, UploadParam uploadParam);

	/**
	 * Each map key describes the resource whose bytes are its value; nothing is returned.
	 */
	void uploadStaticResource(String tenantKey, Map<ResourceUploadParam, byte[]> staticResourceMap);
}
