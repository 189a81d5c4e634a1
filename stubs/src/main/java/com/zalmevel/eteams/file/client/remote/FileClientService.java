/** Stand-in for the platform's file-record RPC service. */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileEditTempVersion;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.FileInfoParam;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.teams.storage.entity.StorageParam;

import java.util.List;

public interface FileClientService {
    FileObj getById(Long id);

    FileObj get(Long id);

    List<FileObj> getByIdsParam(List<Long> ids, FileInfoParam param);

    WeaResult<FileObj> getFileObjCrossById(Long id);

    FileEditTempVersion getFileEditTempVersion(String id, Integer version);

    /** id of the static-resource record stored under path with url, or null */
    Long getStaticFileByUrl(String path, String url);

    void save(FileObj fileObj);

    void saveAttsList(List<FileObj> fileObjs);

    void saveStorageInfo(FileStorageInfo storageInfo);

    void update(FileObj fileObj);

    void updateFileObj(String key, long size, Long userId, FileObj fileObj);

    /** like updateFileObj, keeping the previous content as a temp edit version */
    void updateFileObjAndSaveOld(String key, long size, Long userId, FileObj fileObj);

    /** removes the records; answers the storage objects the caller must delete */
    List<StorageParam> deleteFileObjWithAllInfoByIdList(List<Long> ids);

    boolean getPreviewEnable();

    boolean getPreviewEnableByPlug(Long employeeId, String plugKey);
}
