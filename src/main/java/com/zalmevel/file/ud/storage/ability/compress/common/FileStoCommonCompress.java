/*
 * Registers the pass-through compression, with order 0, for FileStorage.NONE, inheriting the
 * unchanged-resource compress and decompress.
 */
package com.zalmevel.file.ud.storage.ability.compress.common;

import com.zalmevel.file.ud.storage.ability.compress.FileStoCompress;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

@Component
public class FileStoCommonCompress extends FileStoCompress {
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.NONE;
    }
}
