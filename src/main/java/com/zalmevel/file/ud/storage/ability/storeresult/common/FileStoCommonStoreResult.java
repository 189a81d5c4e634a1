/*
 * Default strategy for FileStorage.NONE with order 0, using the base handle as it is; lookups fall
 * back to it when a storage type has no strategy of its own.
 */
package com.zalmevel.file.ud.storage.ability.storeresult.common;

import com.zalmevel.file.ud.storage.ability.storeresult.FileStoStoreResult;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

/**
 * 从 params 获取存储结果
 */
@Component
public class FileStoCommonStoreResult extends FileStoStoreResult {
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.NONE;
    }


}
