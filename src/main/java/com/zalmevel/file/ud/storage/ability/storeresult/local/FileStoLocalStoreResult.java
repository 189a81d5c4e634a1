/*
 * Result strategy for local storage. The base fields are filled first by super.handle; then the
 * local file path is added and it records whether encryption and compression were applied.
 */
package com.zalmevel.file.ud.storage.ability.storeresult.local;

import com.zalmevel.eteams.file.client.constant.FileProcessingType;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.file.StoreResultsParam;
import com.zalmevel.file.ud.storage.ability.storeresult.FileStoStoreResult;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * 从 params 获取存储结果
 * local  存储成功是返回本地文件路径
 */
@Component
public class FileStoLocalStoreResult extends FileStoStoreResult {
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.LOCAL_STORE;
    }

    @Override
    public StoreResults handle(StoreResultsParam storeResultsParam) {
        StoreResults storeResults = super.handle(storeResultsParam);
        // This overrides the false value set by the base handle.
        storeResults.setMd5Change(true);
        Long fileSize = storeResultsParam.getFileSize();
        // A null size becomes 0 before it is passed with the encryption entry.
        fileSize = Optional.ofNullable(fileSize).orElse(0L);
        String localPath = storeResultsParam.getLocalPath();
        boolean encryption = storeResultsParam.isEncryption();
        boolean compressSuccess = storeResultsParam.isCompressSuccess();
        String sysFileAlgorithm = storeResultsParam.getSysFileAlgorithm();
        storeResults.setLocalPath(localPath);
        // The encryption entry carries the flag, the system algorithm name and the file size; the
        // compression entry below carries only its flag.
        storeResults.addFileProcessingType(FileProcessingType.fileEncryption
                , encryption
                , sysFileAlgorithm
                , fileSize);
        storeResults.addFileProcessingType(FileProcessingType.fileCompress, compressSuccess);
        return storeResults;
    }
}
