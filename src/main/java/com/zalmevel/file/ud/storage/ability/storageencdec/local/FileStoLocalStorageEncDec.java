/*
 * Abstract base for local-storage encryption handlers: it fixes storage type LOCAL_STORE and order
 * 0 and keeps the pass-through encFile and decFile.
 */
package com.zalmevel.file.ud.storage.ability.storageencdec.local;

import com.zalmevel.file.ud.storage.ability.storageencdec.FileStoStorageEncDec;
import com.zalmevel.teams.storage.constant.FileStorage;

/**
 * 本地存储
 * 文件存储加密
 */
public abstract class FileStoLocalStorageEncDec extends FileStoStorageEncDec {

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.LOCAL_STORE;
    }

}
