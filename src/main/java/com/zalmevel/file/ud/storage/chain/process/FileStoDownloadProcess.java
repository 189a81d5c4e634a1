/*
 * Performs the actual file fetch in a download chain. It reads storage type, relative path,
 * tenant, matched rule and operation flag from the shared process parameter, asks the storage
 * implementation for that type to download the file, and writes the rule result back onto the
 * parameter. The returned stream is wrapped as a Spring resource and also put on the parameter, so
 * later steps and the caller use this one open stream rather than fetching again.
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
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储下载处理
 */
@Component
public class FileStoDownloadProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoWithRuleManager stoWithRuleManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //存储类别
        FileStorage fileStorage = Optional.ofNullable(stoProcessParam.getFileStorage()).orElse(FileStorage.NONE);
        //相对路径
        String storageUrl = stoProcessParam.getStorageUrl();
        //租户信息
        String tenantKey = stoProcessParam.getTenantKey();
        //匹配存储规则
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoProcessParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        String operateOption = stoProcessParam.getOperateOption();

        //文件下载
        StoWithRuleParam stoWithRuleParam = new StoWithRuleParam();
        stoWithRuleParam.setStorageUrl(storageUrl);
        stoWithRuleParam.setTenantKey(tenantKey);
        stoWithRuleParam.setStoRuleMatchDto(stoRuleMatchDto);
        stoWithRuleParam.setOperateOption(operateOption);//操作标识
        // A missing storage type falls back to NONE and a missing rule match to an empty
        // StoRuleMatchDto, so getInstance and download always receive non-null values, though the
        // implementation may then see a rule with every field unset.
        StoWithRuleDto stoWithRuleDto = stoWithRuleManager.getInstance(fileStorage).download(stoWithRuleParam);
        //传参
        stoProcessParam.setStoWithRuleDto(stoWithRuleDto);

        // download must return a result carrying an OSSFilePo; a null at either level throws
        // NullPointerException here or on the next line. InputStreamResource hands out its stream
        // only once, so only one consumer downstream can read it.
        OSSFilePo ossFilePo = stoWithRuleDto.getOssFilePo();
        //资源转换
        InputStreamResource fileResource = new InputStreamResource(ossFilePo.getInputStream());
        //传参
        stoProcessParam.setFileResource(fileResource);

        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        // The result carries the stored file object and the full rule result, while the stream
        // resource itself is only on the shared parameter.
        stoProcessDto.setOssFilePo(ossFilePo);
        stoProcessDto.setStoWithRuleDto(stoWithRuleDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
