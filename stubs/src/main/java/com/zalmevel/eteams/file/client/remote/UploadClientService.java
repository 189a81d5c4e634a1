/** Stand-in for the platform's upload RPC service: saves uploads as file records. */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public interface UploadClientService {
    FileObj remoteUploadSaveData(SimpleEmployee employee, String contentType, RemoteUploadParam param);

    FileObj remoteUploadSaveData(Long employeeId, String contentType, RemoteUploadParam param);

    FileObj remoteReUploadSaveData(SimpleEmployee employee, String contentType, RemoteReUploadParam param);

    FileObj remoteReUploadSaveData(Long employeeId, String contentType, RemoteReUploadParam param);

    void saveStorageInfo(StoreResults storeResults);

    /** the saved record with the same fileUrl, or null */
    StoreResults getStorageInfo(StoreResults storeResults);
}
