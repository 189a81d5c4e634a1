/*
 * Declares the calls this module makes to a remote file service: reading and updating FileObj
 * records, saving uploads, storing and reading storage info, deleting files while getting their
 * storage entries back, and two id conversion methods. FileRpcImpl implements it by forwarding to
 * client services.
 */
package com.zalmevel.file.ud.rpc;

import com.zalmevel.eteams.file.client.file.FileEditTempVersion;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.entity.StorageParam;

import java.util.List;
import java.util.Map;

public interface FileRpc {

    FileSetRpcDto getFileSetRpcDto(Long currentEmployeeId, Long folderId);

    /**
     * In FileRpcImpl a missing record is reported as an IllegalArgumentException rather than as a
     * null return.
     */
    FileObj getFileObjById(Long fileId);

    /**
     * 获取临时版本
     * @param fileId 附件ID
     * @param version 版本号
     * @return 临时版本信息
     */
    FileEditTempVersion getFileEditTempVersion(Long fileId, Integer version);

    /**
     * Each upload operation has two overloads, identifying the caller either by employee id or by
     * a SimpleEmployee.
     */
    FileObj remoteUploadSaveData(Long currentEmployeeId, String name, RemoteUploadParam newBuilder);

    FileObj remoteReUploadSaveData(Long currentEmployeeId, String name, RemoteReUploadParam remoteReUploadParam);

    FileObj remoteUploadSaveData(SimpleEmployee simpleEmployee, String name, RemoteUploadParam newBuilder);

    FileObj remoteReUploadSaveData(SimpleEmployee simpleEmployee, String name, RemoteReUploadParam remoteReUploadParam);

    void updateFileObj(FileObj saveFileObj);

    void updateFileObjAndSaveOld(String srcDrawPreviewKey, long fileSize, Long currentUserId, FileObj uploadFile);

    void updateFileObj(String srcDrawPreviewKey, long fileSize, Long currentUserId, FileObj saveFileObj);

    /**
     * 保存附件信息
     * @param fileObjList 附件信息
     */
    void saveFileObj(List<FileObj> fileObjList);

    /**
     * 保存附件存储信息
     * @param storeResult
     */
    void saveStorageInfo(StoreResults storeResult);

    /**
     * 查询附件存储信息
     * @param fileId 附件存储查询参数
     * @return 附件存储信息
     */
    StoreResults getStorageInfo(StoreResults fileId);

    Map<String, Object> getResourceLoadLink(String filePath, String fileName, String ssoUrl);

    /**
     * Like getFileObjById, but FileRpcImpl falls back to a cross lookup when the direct lookup
     * finds nothing.
     */
    FileObj getFileObjByIdCross(Long fileId);

    void saveFileStorageInfo(FileStorageInfo storageInfo);

    /**
     * FileRpcImpl returns an empty list for a null or empty id list and sends large lists in
     * batches of 500.
     */
    List<StorageParam> deleteFileGetStorage(List<Long> needDeleteFileIds);

    Long e9IdConvertToE10(String id);

    Long e10IdConvertToE9(Long id, String tableName, String entityType);

}
