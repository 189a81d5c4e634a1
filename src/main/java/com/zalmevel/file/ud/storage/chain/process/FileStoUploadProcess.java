/*
 * Uploads the file resource to storage under the matched rule. It builds a StoWithRuleParam from
 * the rule match, requested storage URL, resource and response header settings, and also sets the
 * filename and tenant key. The storage-specific rule manager performs the upload. The URL it
 * reports overwrites the parameter's URL, so anything reading the parameter afterwards sees the
 * uploaded location.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.core.FileStoWithRuleManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleParam;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class FileStoUploadProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoWithRuleManager stoWithRuleManager;


    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {

        String storageUrl = stoProcessParam.getStorageUrl();

        String tenantKey = stoProcessParam.getTenantKey();

        String filename = stoProcessParam.getFilename();

        Resource fileResource = stoProcessParam.getFileResource();

        StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();

        FileStorage fileStorage = this.getFileStorage(stoProcessParam);

        ResponseHeaderSettings responseHeaderSettings = stoProcessParam.getResponseHeaderSettings();

        StoWithRuleParam stoWithRuleParam = new StoWithRuleParam
                .StoUploadBuilder(stoRuleMatchDto)
                .extStorageUrl(storageUrl)
                .setFileResource(fileResource)
                .extResponseHeaderSettings(responseHeaderSettings)
                .build();
        // Filename and tenant are set on the built object rather than through the builder.
        stoWithRuleParam.setFilename(filename);
        stoWithRuleParam.setTenantKey(tenantKey);

        StoWithRuleDto stoWithRuleDto = stoWithRuleManager.getInstance(fileStorage)
                .upload(stoWithRuleParam);

        storageUrl = stoWithRuleDto.getStorageUrl();
        stoProcessParam.setStorageUrl(storageUrl);

        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setStoWithRuleDto(stoWithRuleDto);
        stoProcessDto.setStorageUrl(storageUrl);

        return FileWeaResult.success(stoProcessDto);
    }
}
