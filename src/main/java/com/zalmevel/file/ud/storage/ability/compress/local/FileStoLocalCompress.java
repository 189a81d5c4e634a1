/*
 * Fixes order 0 and FileStorage.LOCAL_STORE for local-storage compression, leaving the actual
 * compress and decompress to a concrete subclass.
 */
package com.zalmevel.file.ud.storage.ability.compress.local;

import com.zalmevel.file.ud.storage.ability.compress.FileStoCompress;
import com.zalmevel.teams.storage.constant.FileStorage;

public abstract class FileStoLocalCompress extends FileStoCompress {
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.LOCAL_STORE;
    }
}
