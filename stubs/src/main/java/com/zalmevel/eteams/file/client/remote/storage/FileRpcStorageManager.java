/** Stand-in for the platform's remote view of stored objects. */
package com.zalmevel.eteams.file.client.remote.storage;

public interface FileRpcStorageManager {
    boolean metadataExist(String tenantKey, String fileUrl);

    String getStorageUrl(String fileUrl);

    String getStoragePath(String tenantKey, String fileUrl);
}
