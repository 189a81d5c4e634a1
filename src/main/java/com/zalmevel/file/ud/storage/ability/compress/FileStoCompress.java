/*
 * Serves as the base compression ability for one kind of file storage. Subclasses supply an order
 * and the FileStorage they register for. The default compress and decompress pass the input
 * resource through unchanged, leaving the success flag unset. After Spring injection, init passes
 * the base type to the template's own init.
 */
package com.zalmevel.file.ud.storage.ability.compress;

import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressParam;
import com.zalmevel.file.ud.storage.base.StoStrBaseTemplate;
import com.zalmevel.teams.storage.constant.FileStorage;

import javax.annotation.PostConstruct;

public abstract class FileStoCompress implements StoStrBaseTemplate {
    @Override
    @PostConstruct
    public void init(){
        StoStrBaseTemplate.super.init(FileStoCompress.class);
    }

    @Override
    public abstract int order();

    @Override
    public abstract FileStorage register();



    /**
     * Wraps the same resource in a new result object, so callers that read compressSuccess see it
     * unset for storages with no real compression.
     */
    public FileStoCompressDto compress(FileStoCompressParam stoCompressParam){
        FileStoCompressDto stoCompressDto = new FileStoCompressDto();
        stoCompressDto.setFileResource(stoCompressParam.getFileResource());
        return stoCompressDto;
    }

    public FileStoCompressDto decompress(FileStoCompressParam stoCompressParam){
        FileStoCompressDto stoCompressDto = new FileStoCompressDto();
        stoCompressDto.setFileResource(stoCompressParam.getFileResource());
        return stoCompressDto;
    }

}
