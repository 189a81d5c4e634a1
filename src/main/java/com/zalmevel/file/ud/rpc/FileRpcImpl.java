/*
 * Adapts several remote file-service clients behind the FileRpc interface, mostly by forwarding
 * each call unchanged. Most methods wrap the call in a try block that logs the failure with its
 * stack trace and rethrows a new exception carrying the original message: IllegalArgumentException
 * for the three lookups, RuntimeException otherwise. The storage-info, resource-link, deletion and
 * e9IdConvertToE10 methods instead let client exceptions propagate as thrown. Lookups treat a null
 * result as not found, deletion splits large id lists into batches of 500, and id conversion
 * parses the client's result data as a long.
 */
package com.zalmevel.file.ud.rpc;

import com.google.common.collect.Lists;
import com.qcloud.cos.utils.Jackson;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileEditTempVersion;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.eteams.file.client.remote.FileDownloadClient;
import com.zalmevel.eteams.file.client.remote.FilePermissionClientService;
import com.zalmevel.eteams.file.client.remote.UploadClientService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.version.upgrade.dubbo.TransInfoRest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FileRpcImpl implements FileRpc {

    private static final Logger logger = LoggerFactory.getLogger(FileRpcImpl.class);

    @RpcReference
    private FilePermissionClientService filePermissionClientService;

    @RpcReference
    private FileClientService fileClientService;

    @RpcReference
    private UploadClientService uploadClientService;

    @RpcReference
    private FileDownloadClient fileDownloadClient;

    /**
     * Unlike the other clients, this reference names the group "versionUpgrade"; it serves only
     * the two id conversion methods.
     */
    @RpcReference(group = "versionUpgrade")
    private TransInfoRest transInfoRest;

    @Override
    public FileSetRpcDto getFileSetRpcDto(Long currentEmployeeId, Long folderId){
        try {
            // The middle argument is always null; the returned settings are logged as JSON before
            // being returned.
            FileSetRpcDto fileSetRpcDto = filePermissionClientService.getAllFileSetValue(currentEmployeeId, null, folderId);
            logger.info("获取的附件设置：{}", Jackson.toJsonString(fileSetRpcDto));
            return fileSetRpcDto;
        } catch (Exception e) {
            logger.error("【filePermissionClientService.getAllFileSetValue】失败", e);
            // The new exception keeps only the original message; the stack trace survives only in
            // the log line above.
            throw new RuntimeException("filePermissionClientService.getAllFileSetValue error: " + e.getMessage());
        }
    }

    @Override
    public FileObj getFileObjById(Long fileId) {
        try {
            FileObj fileObj = fileClientService.getById(fileId);
            if (fileObj == null){
                // Thrown inside the try, so the catch below rewraps it: for fileId 42 the caller
                // sees the failure prefix, then 42, then "; error=fileId not found file : 42".
                throw new IllegalArgumentException("fileId not found file : " + fileId);
            }
            return fileObj;
        } catch (Exception e) {
            logger.error("获取附件信息失败", e);
            throw new IllegalArgumentException("获取附件信息失败 : " + fileId + "; error=" + e.getMessage());
        }
    }

    @Override
    public FileEditTempVersion getFileEditTempVersion(Long fileId, Integer version) {
        try {
            // String.valueOf turns a null fileId into the string "null" rather than throwing.
            FileEditTempVersion fileEditTempVersion = fileClientService.getFileEditTempVersion(String.valueOf(fileId), version);
            if (fileEditTempVersion == null){
                throw new IllegalArgumentException("fileId not found file : " + fileId);
            }
            return fileEditTempVersion;
        } catch (Exception e) {
            logger.error("获取附件信息失败", e);
            // Both a missing version and any client failure surface as IllegalArgumentException
            // with the id and the cause message.
            throw new IllegalArgumentException("获取附件信息失败 : " + fileId + "; error=" + e.getMessage());
        }
    }

    @Override
    public FileObj remoteUploadSaveData(Long currentEmployeeId, String name, RemoteUploadParam remoteUploadParam){
        try {
            // Identity given as an employee id; the SimpleEmployee overload below forwards the
            // same way, and the returned FileObj is logged as JSON.
            FileObj fileObj = uploadClientService.remoteUploadSaveData(currentEmployeeId, name, remoteUploadParam);
            logger.info("remoteUploadSaveData 返回结果：{}", Jackson.toJsonString(fileObj));
            return fileObj;
        } catch (Exception e) {
            logger.error("存储数据到file服务失败", e);
            throw new RuntimeException("uploadClientService.remoteUploadSaveData error: " + e.getMessage());
        }
    }

    @Override
    public FileObj remoteReUploadSaveData(Long currentEmployeeId, String name, RemoteReUploadParam remoteReUploadParam) {
        try {
            FileObj fileObj = uploadClientService.remoteReUploadSaveData(currentEmployeeId, name, remoteReUploadParam);
            logger.info("remoteReUploadSaveData 获取结果：{}", Jackson.toJsonString(fileObj));
            return fileObj;
        } catch (Exception e) {
            logger.error("存储数据到file服务失败", e);
            throw new RuntimeException("uploadClientService.remoteReUploadSaveData error: " + e.getMessage());
        }
    }

    @Override
    public FileObj remoteUploadSaveData(SimpleEmployee simpleEmployee, String name, RemoteUploadParam newBuilder) {
        try {
            FileObj fileObj = uploadClientService.remoteUploadSaveData(simpleEmployee, name, newBuilder);
            logger.info("remoteUploadSaveData 返回结果：{}", Jackson.toJsonString(fileObj));
            return fileObj;
        } catch (Exception e) {
            logger.error("存储数据到file服务失败", e);
            throw new RuntimeException("uploadClientService.remoteUploadSaveData error: " + e.getMessage());
        }
    }

    @Override
    public FileObj remoteReUploadSaveData(SimpleEmployee simpleEmployee, String name, RemoteReUploadParam remoteReUploadParam) {
        try {
            FileObj fileObj = uploadClientService.remoteReUploadSaveData(simpleEmployee, name, remoteReUploadParam);
            logger.info("remoteReUploadSaveData 获取结果：{}", Jackson.toJsonString(fileObj));
            return fileObj;
        } catch (Exception e) {
            logger.error("存储数据到file服务失败", e);
            throw new RuntimeException("uploadClientService.remoteReUploadSaveData error: " + e.getMessage());
        }
    }


    @Override
    public void updateFileObj(FileObj saveFileObj){
        try {
            fileClientService.update(saveFileObj);
        } catch (Exception e) {
            logger.error("fileClientService.update失败", e);
            throw new RuntimeException("fileClientService.update error: " + e.getMessage());
        }
    }

    @Override
    public void updateFileObjAndSaveOld(String srcDrawPreviewKey, long fileSize, Long currentUserId, FileObj uploadFile) {
        try {
            fileClientService.updateFileObjAndSaveOld(srcDrawPreviewKey, fileSize, currentUserId, uploadFile);
        } catch (Exception e) {
            logger.error("fileClientService.updateFileObjAndSaveOld", e);
            throw new RuntimeException("fileClientService.updateFileObjAndSaveOld error: " + e.getMessage());
        }
    }

    @Override
    public void updateFileObj(String srcDrawPreviewKey, long fileSize, Long currentUserId, FileObj saveFileObj){
        try {
            fileClientService.updateFileObj(srcDrawPreviewKey, fileSize, currentUserId,  saveFileObj);
        } catch (Exception e) {
            logger.error("fileClientService.updateFileObj", e);
            throw new RuntimeException("fileClientService.updateFileObj error: " + e.getMessage());
        }
    }

    @Override
    public void saveFileObj(List<FileObj> fileObjList){
        try {
            // The whole list goes to saveAttsList in one call, with no batching, unlike
            // deleteFileGetStorage.
            fileClientService.saveAttsList(fileObjList);
        } catch (Exception e) {
            logger.error("fileClientService.saveFileObj", e);
            throw new RuntimeException("fileClientService.saveFileObj error: " + e.getMessage());
        }
    }

    @Override
    public void saveStorageInfo(StoreResults storeResults) {
        // No try block: any client exception reaches the caller unwrapped and unlogged here, as in
        // getStorageInfo, getResourceLoadLink and saveFileStorageInfo.
        this.uploadClientService.saveStorageInfo(storeResults);
    }

    @Override
    public StoreResults getStorageInfo(StoreResults fileId) {
        return this.uploadClientService.getStorageInfo(fileId);
    }

    @Override
    public Map<String, Object> getResourceLoadLink(String filePath, String fileName, String ssoUrl) {
        return fileDownloadClient.getResourceLoadLink(filePath, fileName, ssoUrl);
    }

    @Override
    public FileObj getFileObjByIdCross(Long fileId) {
        try {
            // The direct lookup is tried first; the cross lookup runs only when it returns null.
            FileObj fileObj = fileClientService.getById(fileId);
            if (fileObj == null){
                WeaResult<FileObj> data = fileClientService.getFileObjCrossById(fileId);
                // Either a null WeaResult or null data leaves fileObj null, which the next check
                // turns into a not-found error.
                if (data != null && data.getData() != null){
                    fileObj = data.getData();
                }
            }
            if (fileObj == null){
                throw new IllegalArgumentException("fileId not found file : " + fileId);
            }
            return fileObj;
        } catch (Exception e) {
            logger.error("获取附件信息失败", e);
            throw new IllegalArgumentException("获取附件信息失败 : " + fileId + "; error=" + e.getMessage());
        }
    }

    @Override
    public void saveFileStorageInfo(FileStorageInfo storageInfo) {
        // Forwards to fileClientService, whereas saveStorageInfo forwards StoreResults to
        // uploadClientService.
        this.fileClientService.saveStorageInfo(storageInfo);
    }

    @Override
    public List<StorageParam> deleteFileGetStorage(List<Long> needDeleteFileIds) {
        // Null or empty input returns a new empty list without any remote call.
        if (CollectionUtils.isEmpty(needDeleteFileIds)){
            return new ArrayList<>();
        }

        // Up to 500 ids go in a single call whose list is returned as is.
        if (needDeleteFileIds.size() <= 500){
            return this.fileClientService.deleteFileObjWithAllInfoByIdList(needDeleteFileIds);
        }

        List<StorageParam> resultList = new ArrayList<>();
        // Lists.partition yields consecutive slices of at most 500: 1201 ids become calls of 500,
        // 500 and 201, and results are appended in that order.
        List<List<Long>> fileIdCutList = Lists.partition(needDeleteFileIds, 500);
        for (List<Long> ids: fileIdCutList){
            // Each batch is a separate remote call; if one throws, earlier batches have already
            // been sent and their collected results are dropped as the exception propagates.
            List<StorageParam> storageParamList = this.fileClientService.deleteFileObjWithAllInfoByIdList(ids);
            resultList.addAll(storageParamList);
        }

        return resultList;
    }

    @Override
    public Long e9IdConvertToE10(String id) {
        // Every lookup argument except the id is a fixed string, and the call is not wrapped, so
        // client errors propagate directly.
        WeaResult newTableIDForWs = transInfoRest.getNewTableIDForWs("fileobj", "id", "imagefile", id, "doc");
        // The data is parsed through its string form: a value of 123 gives 123L, while null data
        // becomes "null" and makes parseLong throw NumberFormatException.
        return Long.parseLong(String.valueOf(newTableIDForWs.getData()));
    }

    @Override
    public Long e10IdConvertToE9(Long id, String tableName, String entityType) {
        try {
            // An empty map is passed as the last argument, and entityType precedes tableName in
            // the call, the reverse of this method's parameter order.
            WeaResult weaResult = transInfoRest.putIntIdByE10Id(String.valueOf(id), entityType, tableName, new HashMap<>());
            return Long.parseLong(String.valueOf(weaResult.getData()));
        } catch (Exception e) {
            logger.error("e10IdConvertToE9 error: ", e);
            // Unlike the other wrappers, this one chains the original exception as the cause.
            throw new RuntimeException("e10IdConvertToE9 error : " + e.getMessage(), e);
        }
    }
}
