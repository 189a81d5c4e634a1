/*
 * Declares storage operations as groups of overloads keyed by parameter types: storing content
 * given as bytes or as a File, copying a list of FileObj records, uploading under a file name,
 * building pre-signed URL strings, reading objects by bucket and key as OSSFilePo or InputStream,
 * uploading into temp storage and static resources, and batch or folder deletion. Within a group,
 * overloads differ mainly by extra trailing arguments such as an https flag, a display name, a
 * FileStorage value or a local or buffering flag.
 */
package com.zalmevel.file.ud.manager;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.file.ud.dto.CopyInfoDto;
import com.zalmevel.file.ud.dto.CopyInfoParam;
import com.zalmevel.file.ud.dto.StoreHandelInfo;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;

public interface FileCommonStorageManager {

    /**
     * Content is taken either as a byte array or as a File; both overloads take the same
     * StoreHandelInfo and return StoreResults.
     */
    StoreResults storeFile(byte[] content, StoreHandelInfo info);

    StoreResults storeFile(File content, StoreHandelInfo info);

    CopyInfoDto copyFile(List<FileObj> fileObjs, CopyInfoParam param);

    /**
     * Each uploadFile overload returns a String and takes the content as bytes or a File plus a
     * file name; the three-argument forms add a separate newFileName.
     */
    String uploadFile(byte[] fileDate, String fileName);

    String uploadFile(File file, String fileName);

    String uploadFile(byte[] fileDate, String fileName, String newFileName);

    String uploadFile(File file, String fileName, String newFileName);

    /**
     * Six generatePreSignedUrl overloads: four take bucket and key with an HTTP method string, one
     * takes tenant key and file id, and one takes bucket and key with ResponseHeaderSettings.
     */
    String generatePreSignedUrl(String bucketName, String key, Date expiration, String httpMethod);

    String generatePreSignedUrl(String bucketName, String key, Date expiration, String httpMethod, boolean https);

    String generatePreSignedUrl(String bucketName, String key, Date expiration, String httpMethod, boolean https, String name, FileStorage fileStorage);

    String generatePreSignedUrl(String bucketName, String key, Date expiration, String httpMethod, boolean https, FileStorage fileStorage);

    String generatePreSignedUrl(String tenantKey, String fileId, Date expiration, ResponseHeaderSettings responseHeaders, Boolean download, String secLevel);

    String generatePreSignedUrl(String bucketName, String key, Date expiration, ResponseHeaderSettings httpHeaderSettings, Boolean authentication, String name, FileStorage fileStorage);

    String getRelFilePurePreSignedUrl(Date time, Long userId, String filePath, String fileUrl, Date expiration, String httpMethod);

    OSSFilePo getFilePo(String bucketName, String objectKey);

    OSSFilePo getFilePo(String bucketName, String objectKey, boolean isLocal);

    InputStream getFile(String bucketName, String objectKey);

    InputStream getFile(String bucketName, String objectKey, boolean bNeedByteBuffer);

    String uploadStoreTempFile(File file, String fileName, UploadParam uploadParam);

    String uploadStoreTempFile(byte[] fileDate, String newFileName, UploadParam uploadParam);

    /**
     * The two uploadStaticResource overloads take the name and the map in opposite order, with
     * byte arrays or Spring Resources as map values.
     */
    void uploadStaticResource(String name, Map<ResourceUploadParam, byte[]> fileMap);

    void uploadStaticResource(Map<ResourceUploadParam, Resource> resourceMap, String name);

    Map<FileStoStaticResourceDLParam, String> deleteStaticResource(List<FileStoStaticResourceDLParam> fileStoStaticResourceDLParamList, String name);

    List<FileKeyParam> batchDeleteFile(List<StorageParam> publicBucketFileNames);

    Map<String, Object> deleteFolderByPath(StorageParam storageParam);
}
