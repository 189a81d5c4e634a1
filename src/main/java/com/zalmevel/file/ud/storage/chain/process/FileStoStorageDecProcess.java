/*
 * Decrypts a stored file's content. It reads the raw stream from the OSSFilePo inside the
 * parameter's StoWithRuleDto and wraps it as a Spring resource. The storage-specific encryption
 * manager decrypts it using the rule match and tenant key. The decrypted stream then replaces the
 * original on that same OSSFilePo, which is put back on the parameter and returned along with the
 * decryption result.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.storageencdec.FileStoStorageEncDecManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class FileStoStorageDecProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStorageEncDecManager stoStorageEncDecManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {

        StoWithRuleDto stoWithRuleDto = Optional.ofNullable(stoProcessParam.getStoWithRuleDto())
                .orElse(new StoWithRuleDto());

        OSSFilePo ossFilePo = stoWithRuleDto.getOssFilePo();

        ossFilePo = Optional.ofNullable(ossFilePo)
                .orElse(new OSSFilePo());

        InputStream inputStream = Optional.of(ossFilePo)
                .map(OSSFilePo::getInputStream)
                .orElse(new ByteArrayInputStream(new byte[0]));

        // Spring's InputStreamResource hands out its stream only once, so the decryptor must read
        // it a single time.
        InputStreamResource inputStreamResource = new InputStreamResource(inputStream);

        String tenantKey = stoProcessParam.getTenantKey();

        FileStorage fileStorage = this.getFileStorage(stoProcessParam);

        StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();

        FileStoEncDecParam stoEncDecParam = new FileStoEncDecParam
                .StorageDecFileBuilder(stoRuleMatchDto)
                .setFileResource(inputStreamResource)
                .setTenantKey(tenantKey)
                .build();

        FileStoEncDecDto stoEncDecDto = stoStorageEncDecManager.getInstance(fileStorage)
                .decFile(stoEncDecParam);

        stoProcessParam.setFileStoEncDecDto(stoEncDecDto);

        Resource fileResource = stoEncDecDto.getFileResource();

        try {

            ossFilePo.setInputStream(fileResource.getInputStream());

            stoProcessParam.setOssFilePo(ossFilePo);
        } catch (Exception e) {
            logger.error("\n >>>>>> FileStoStorageDecProcess get inputStream failed", e);
            throw new RuntimeException("FileStoStorageDecProcess get inputStream failed");
        }

        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setFileStoEncDecDto(stoEncDecDto);
        stoProcessDto.setOssFilePo(ossFilePo);

        return FileWeaResult.success(stoProcessDto);
    }
}
