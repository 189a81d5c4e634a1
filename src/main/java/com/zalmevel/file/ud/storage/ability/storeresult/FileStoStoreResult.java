/*
 * Builds the StoreResults returned after a file is stored by copying the URL, path, name, size,
 * rule version, tenant key and storage key from the request parameters. Subclasses supply a
 * storage type and an order, and register in the shared strategy registry after construction. They
 * can extend handle by calling it first and then overwriting fields.
 */
package com.zalmevel.file.ud.storage.ability.storeresult;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.file.StoreResultsParam;
import com.zalmevel.file.ud.storage.base.StoStrBaseTemplate;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import javax.annotation.PostConstruct;

public abstract class FileStoStoreResult implements StoStrBaseTemplate {


    @Override
    @PostConstruct
    public void init() {
        // Every subclass registers under this base class, which is also the key that
        // FileStoStoreResultManager.getType returns, so lookups see them all.
        StoStrBaseTemplate.super.init(FileStoStoreResult.class);
    }

    @Override
    public abstract int order();

    @Override
    public abstract FileStorage register();

    // 从 params 获取存储结果
    public StoreResults handle(StoreResultsParam storeResultsParam) {
        String fileUrl = storeResultsParam.getFileUrl();
        Long fileSize = storeResultsParam.getFileSize();
        String fileName = storeResultsParam.getFileName();
        Long ruleVersionId = storeResultsParam.getRuleVersionId();
        FileStorage fileStorage = storeResultsParam.getFileStorage();
        fileStorage = Optional.ofNullable(fileStorage).orElse(FileStorage.NONE);
        String filePath = storeResultsParam.getFilePath();
        String tenantKey = storeResultsParam.getTenantKey();
        StoreResults storeResults = new StoreResults();
        storeResults.setCurrentTenantKey(tenantKey);
        storeResults.setFileUrl(fileUrl);
        storeResults.setFilePath(filePath);
        // This is false here; the local and IMS subclasses set it to true after calling this
        // method.
        storeResults.setMd5Change(false);
        storeResults.setFileName(fileName);
        // A null size is stored as 0.
        storeResults.setFileRealSize(fileSize == null ? 0 : fileSize);
        storeResults.setRuleVersionId(ruleVersionId);
        storeResults.setStorageType(fileStorage.getStorageKey());
        return storeResults;
    }
}
