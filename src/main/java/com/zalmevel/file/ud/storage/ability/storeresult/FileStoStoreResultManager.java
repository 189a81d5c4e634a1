/*
 * Holds the FileStoStoreResult beans that Spring injects and picks one for a storage type through
 * the shared StoStrBaseManager lookup, which matches registered class names against this map.
 */
package com.zalmevel.file.ud.storage.ability.storeresult;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.base.StoStrBaseManager;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class FileStoStoreResultManager implements StoStrBaseManager<FileStoStoreResult> {
    private final Map<String, FileStoStoreResult> instanceMap = Maps.newConcurrentMap();

    public FileStoStoreResultManager(Map<String, FileStoStoreResult> instanceMap) {
        // The field is already initialised when the constructor body runs, so clearing and
        // refilling it leaves exactly the injected entries.
        this.initInstanceMap().clear();
        this.initInstanceMap().putAll(instanceMap);
    }

    @Override
    public Map<String, FileStoStoreResult> initInstanceMap() {
        return this.instanceMap;
    }

    @Override
    public Class<FileStoStoreResult> getType() {
        return FileStoStoreResult.class;
    }

    @Override
    public FileStoStoreResult getInstance(FileStorage rpcFileStorage) {
        return StoStrBaseManager.super.getInstance(rpcFileStorage);
    }
}
