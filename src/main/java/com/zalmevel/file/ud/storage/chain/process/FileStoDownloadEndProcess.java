/*
 * Closing step of a download chain: copies the stored file object and the encryption/decryption
 * data that earlier steps left on the shared process parameter into a new result, so the caller
 * gets both back in one response without the parameter being changed.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.storageencdec.FileStoStorageEncDecManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储下载结束处理
 */
@Component
public class FileStoDownloadEndProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStorageEncDecManager stoStorageEncDecManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        // Both values are passed through as they are, so either is null in the result if no
        // earlier step set it on the parameter.
        OSSFilePo ossFilePo = stoProcessParam.getOssFilePo();

        FileStoEncDecDto fileStoEncDecDto = stoProcessParam.getFileStoEncDecDto();

        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setFileStoEncDecDto(fileStoEncDecDto);
        stoProcessDto.setOssFilePo(ossFilePo);
        return FileWeaResult.success(stoProcessDto);
    }

}
