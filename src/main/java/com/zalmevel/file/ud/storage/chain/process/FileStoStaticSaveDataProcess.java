/*
 * Saves a static resource's descriptive data for the storage type of the current request. It
 * copies module, file name, size, static path, content type and storage URL from the shared
 * process parameter into a static-resource parameter. The storage-specific static resource manager
 * saves that parameter. The saved record is then written both onto the same parameter object and
 * into the returned process DTO.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FileStoStaticSaveDataProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStaticResourceManager stoStaticResourceManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {

        FileStorage fileStorage = this.getFileStorage(stoProcessParam);

        String module = stoProcessParam.getModule();
        Long filesize = stoProcessParam.getFilesize();
        String filename = stoProcessParam.getFilename();
        String staticPath = stoProcessParam.getStaticPath();
        String contentType = stoProcessParam.getContentType();
        String storageUrl = stoProcessParam.getStorageUrl();

        // Each value is passed through as read, so a null module, size or path reaches the manager
        // unchanged.
        FileStoStaticResourceParam stoStaticResourceParam =
                new FileStoStaticResourceParam.LogicDataBuilder()
                        .setModule(module)
                        .setFilename(filename)
                        .setFilesize(filesize)
                        .setStaticPath(staticPath)
                        .setContentType(contentType)
                        .setStorageUrl(storageUrl)
                        .build();

        FileStoStaticResourceDto stoStaticResourceDto = stoStaticResourceManager
                .getInstance(fileStorage).saveLogicData(stoStaticResourceParam);

        // The record is stored on the shared parameter so anything reading that object after this
        // step sees it, not only the caller holding the returned DTO.
        stoProcessParam.setFileStoStaticResourceDto(stoStaticResourceDto);

        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setFileStoStaticResourceDto(stoStaticResourceDto);

        return FileWeaResult.success(stoProcessDto);
    }
}
