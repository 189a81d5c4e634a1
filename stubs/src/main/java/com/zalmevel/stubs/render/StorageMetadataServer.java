package com.zalmevel.stubs.render;

import com.zalmevel.eteams.file.client.remote.storage.FileRpcStorageManager;
import com.zalmevel.stubs.storage.LocalStorageManagerService;
import com.zalmevel.teams.storage.entity.StorageParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Stand-in server of the platform's remote view of stored objects, read from the local storage stand-in. */
@Service
public class StorageMetadataServer implements FileRpcStorageManager {

    @Autowired
    private LocalStorageManagerService storage;

    @Override
    public boolean metadataExist(String tenantKey, String fileUrl) {
        StorageParam param = new StorageParam();
        param.setUrl(fileUrl);
        param.setStorageAbsolutePath(getStoragePath(tenantKey, fileUrl));
        return fileUrl != null && storage.metadataExist(param);
    }

    /** The local store keeps an object under its url. */
    @Override
    public String getStorageUrl(String fileUrl) {
        return fileUrl;
    }

    @Override
    public String getStoragePath(String tenantKey, String fileUrl) {
        return storage.folderOf(fileUrl);
    }
}
