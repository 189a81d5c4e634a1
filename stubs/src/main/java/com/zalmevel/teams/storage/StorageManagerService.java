package com.zalmevel.teams.storage;

import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.List;
import java.util.Map;

/** Stand-in for the platform's storage driver facade; the local-disk implementation is com.zalmevel.stubs.storage.LocalStorageManagerService. */
public interface StorageManagerService {

    String saveFile(StorageParam storageParam);

    OSSFilePo getFilePo(StorageParam storageParam);

    String generatePreSignedUrl(StorageParam storageParam);

    String generatePreSignedUploadUrl(StorageParam storageParam);

    String generateAnonymousUrl(StorageParam storageParam);

    String simpleCopyFile(StorageParam storageParam);

    int deleteFile(StorageParam storageParam);

    List<FileKeyParam> batchDeleteFile(StorageParam storageParam);

    Map<String, Object> deleteFileFolder(StorageParam storageParam);

    Map<String, String> initiateMultipartUpload(StorageParam storageParam);

    Map<String, String> uploadPart(StorageParam storageParam);

    Map<String, String> completeMultipartUpload(StorageParam storageParam);

    boolean metadataExist(StorageParam storageParam);

    boolean isSameOriginStorage(StorageParam storageParam);
}
