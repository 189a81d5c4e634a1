/*
 * Base class for storage encryption and decryption handlers, each tied to the FileStorage type
 * returned by register and ranked by order. The default encFile and decFile pass data through
 * untouched, which is the NONE behaviour; subclasses override them to transform the stream.
 */
package com.zalmevel.file.ud.storage.ability.storageencdec;

import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecParam;
import com.zalmevel.file.ud.storage.base.StoStrBaseTemplate;
import com.zalmevel.teams.storage.constant.FileStorage;

import javax.annotation.PostConstruct;

import org.springframework.core.io.Resource;

/**
 * 存储文件的加密 解密过程
 */
public abstract class FileStoStorageEncDec implements StoStrBaseTemplate {

    @Override
    @PostConstruct
    public void init() {
        // Runs after dependency injection and passes this base type, not the concrete subclass, to
        // the template's default init.
        StoStrBaseTemplate.super.init(FileStoStorageEncDec.class);
    }

    @Override
    public abstract int order();

    @Override
    public abstract FileStorage register();

    /**
     * 加密
     * NONE方式不再进行加密
     */
    public FileStoEncDecDto encFile(FileStoEncDecParam stoEncDecParam) {
        // Only the resource is copied; the result's storage URL is left unset, unlike decFile.
        Resource fileResource = stoEncDecParam.getFileResource();

        FileStoEncDecDto stoEncDecDto = new FileStoEncDecDto();
        stoEncDecDto.setFileResource(fileResource);
        return stoEncDecDto;
    }

    /**
     * 解密
     * NONE方式不再进行解密
     */
    public FileStoEncDecDto decFile(FileStoEncDecParam stoEncDecParam) {
        FileStoEncDecDto stoEncDecDto = new FileStoEncDecDto();
        stoEncDecDto.setStorageUrl(stoEncDecParam.getStorageUrl());
        stoEncDecDto.setFileResource(stoEncDecParam.getFileResource());
        return stoEncDecDto;
    }

}
