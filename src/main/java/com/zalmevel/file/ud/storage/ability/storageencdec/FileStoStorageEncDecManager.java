/*
 * Collects the FileStoStorageEncDec beans and hands lookups to StoStrBaseManager's default
 * getInstance, which picks one by FileStorage. Spring supplies the beans through the constructor
 * as a map keyed by bean name.
 */
package com.zalmevel.file.ud.storage.ability.storageencdec;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.base.StoStrBaseManager;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 存储文件的加密解密 选择一个可用处理器进行处理
 */
@Component
public class FileStoStorageEncDecManager implements StoStrBaseManager<FileStoStorageEncDec> {

    private final Map<String, FileStoStorageEncDec> instanceMap = Maps.newConcurrentMap();

    /**
     * 重写自动注入构造
     */
    public FileStoStorageEncDecManager(Map<String, FileStoStorageEncDec> instanceMap) {
        // The field initializer has already run, so the concurrent map exists; clearing before
        // putAll makes the injected map its full contents.
        initInstanceMap().clear();
        initInstanceMap().putAll(instanceMap);
    }

    @Override
    public Map<String, FileStoStorageEncDec> initInstanceMap() {
        return instanceMap;
    }

    @Override
    public Class<FileStoStorageEncDec> getType() {
        return FileStoStorageEncDec.class;
    }

    @Override
    public FileStoStorageEncDec getInstance(FileStorage rpcFileStorage) {
        FileStoStorageEncDec instance = StoStrBaseManager.super.getInstance(rpcFileStorage);
        return instance;
    }

}
