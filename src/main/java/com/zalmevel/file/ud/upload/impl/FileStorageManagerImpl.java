/*
 * Spring component that fulfils the FileStorageManager contract by handing every call, with its
 * arguments unchanged, to the injected FileCommonStorageManager and returning that result. It adds
 * no checks, conversion or state of its own, so storing, uploading and copying, including how
 * failures and nulls are handled, behave exactly as the delegate does.
 */
package com.zalmevel.file.ud.upload.impl;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.file.ud.dto.CopyInfoDto;
import com.zalmevel.file.ud.dto.CopyInfoParam;
import com.zalmevel.file.ud.dto.StoreHandelInfo;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.upload.FileStorageManager;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FileStorageManagerImpl implements FileStorageManager {
    private static final Logger logger = LoggerFactory.getLogger(FileStorageManagerImpl.class);

    /**
     * Injected by Spring into the field, so it stays null in an instance created with new, and
     * every method would then throw NullPointerException.
     */
    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    @Override
    public StoreResults storeFile(byte[] inputByteArr, StoreHandelInfo storeHandelInfo) {
        return this.fileCommonStorageManager.storeFile(inputByteArr, storeHandelInfo);
    }

    @Override
    public StoreResults storeFile(File file, StoreHandelInfo storeHandelInfo) {
        return this.fileCommonStorageManager.storeFile(file, storeHandelInfo);
    }

    @Override
    public String uploadFile(byte[] inputByteArr, String tenantKey) {
        return this.fileCommonStorageManager.uploadFile(inputByteArr, tenantKey);
    }

    @Override
    public String uploadFile(File inputFile, String tenantKey) {
        return this.fileCommonStorageManager.uploadFile(inputFile, tenantKey);
    }

    /**
     * Differs from the two-argument overload only in also forwarding localPath; how that directory
     * is used is decided by the delegate.
     */
    @Override
    public String uploadFile(byte[] inputByteArr, String tenantKey, String localPath) {
        return this.fileCommonStorageManager.uploadFile(inputByteArr, tenantKey, localPath);
    }

    @Override
    public String uploadFile(File inputFile, String tenantKey, String localPath) {
        return this.fileCommonStorageManager.uploadFile(inputFile, tenantKey, localPath);
    }

    @Override
    public CopyInfoDto copyFile(List<FileObj> originFileObjList, CopyInfoParam copyInfoParam) {
        return fileCommonStorageManager.copyFile(originFileObjList, copyInfoParam);
    }
}
