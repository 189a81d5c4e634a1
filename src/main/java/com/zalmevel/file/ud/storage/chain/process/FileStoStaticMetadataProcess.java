/*
 * Fetches response metadata for a static resource. It builds a metadata request from the filename
 * and content type on the shared parameter and passes it to the static-resource handler for the
 * resolved storage type. The response header settings the handler returns are copied onto the
 * parameter for later steps, and the whole handler result is returned as well.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储静态文件元数据获取
 */
@Component
public class FileStoStaticMetadataProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStaticResourceManager stoStaticResourceManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //资源名
        String filename = stoProcessParam.getFilename();
        //文件类型
        String contentType = stoProcessParam.getContentType();
        //存储类别
        FileStorage fileStorage = getFileStorage(stoProcessParam);

        // Only filename and content type go into this request; the storage type is used solely to
        // pick which handler receives it.
        FileStoStaticResourceParam stoStaticResourceParam = new FileStoStaticResourceParam.MetadataBuilder()
                .setFilename(filename)//资源名
                .setContentType(contentType)//文件类型
                .build();

        //文件存储获取静态资源元数据
        FileStoStaticResourceDto stoStaticResourceDto = stoStaticResourceManager.getInstance(fileStorage).setMetadata(stoStaticResourceParam);

        //下载静态资源流返回的响应头
        ResponseHeaderSettings responseHeaderSettings = Optional.ofNullable(stoStaticResourceDto)
                .map(FileStoStaticResourceDto::getResponseHeaderSettings)
                .orElse(null);
        //传参
        stoProcessParam.setResponseHeaderSettings(responseHeaderSettings);

        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        // The header settings were already written to the parameter above, and a null handler
        // result overwrote any earlier settings with null.
        stoProcessDto.setFileStoStaticResourceDto(stoStaticResourceDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
