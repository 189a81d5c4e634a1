/*
 * Registers the pass-through encryption handler for FileStorage.NONE with order 0, so files of
 * that type are stored and read without encryption or decryption.
 */
package com.zalmevel.file.ud.storage.ability.storageencdec.common;

import com.zalmevel.file.ud.storage.ability.storageencdec.FileStoStorageEncDec;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

/**
 * 异地数据中心方式
 * 文件存储加密
 */
@Component
public class FileStoCommonStorageEncDec extends FileStoStorageEncDec {

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.NONE;
    }

}
