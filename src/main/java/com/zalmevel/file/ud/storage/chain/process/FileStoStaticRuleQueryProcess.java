package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.rpc.storage.match.FileStoRuleMatchClient;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]静态文件存储获取存储规则
 */
@Component
public class FileStoStaticRuleQueryProcess extends FileSDKAbsStorageProcess {

    /**
     * Remote client; it is queried with an empty match parameter, so the static rule it returns
     * does not depend on anything on the process parameter.
     */
    @RpcReference
    private FileStoRuleMatchClient stoRuleMatchClient;

    @Autowired
    private FileStoStaticResourceManager stoStaticResourceManager;

    /**
     * Replaces the caller's storage rule with the static-file storage configuration. It fetches
     * the static rule through a remote client, resolves the storage type from the configured
     * instance type, and lets the static-resource handler for that type adjust the configuration.
     * A new rule match holding only that configuration, plus the resolved type, then overwrite
     * whatever the shared parameter held, and the rule match is also returned.
     */
    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //获取静态文件存储配置
        StoRuleMatchDto staticStoRuleMatchDto = stoRuleMatchClient.exactMatchStaticRule(new StoRuleMatchParam());
        //匹配存储配置信息
        StorageConfigInfo storageStaticInfo = staticStoRuleMatchDto.getStorageConfigInfo();

        //存储类别
        Integer instanceType = storageStaticInfo.getInstanceType();
        // The instance type from the fetched configuration selects the storage type, which in turn
        // selects the handler below; the fetched match and its configuration must be non-null or
        // the lines above throw.
        FileStorage fileStorage = FileStorage.getByInstanceType(instanceType);

        FileStoStaticResourceParam stoStaticResourceParam = new FileStoStaticResourceParam();
        stoStaticResourceParam.setStorageConfigInfo(storageStaticInfo);

        //文件存储处理静态文件存储配置信息
        FileStoStaticResourceDto stoStaticResourceDto = stoStaticResourceManager.getInstance(fileStorage).assembleStorageConfigInfo(stoStaticResourceParam);

        //最终配置信息（默认值校正）
        storageStaticInfo = Optional.ofNullable(stoStaticResourceDto)
                .map(FileStoStaticResourceDto::getStorageConfigInfo)
                .orElse(new StorageConfigInfo());

        // A new rule match is built rather than reusing the fetched one, so other fields of the
        // fetched match are not carried over; if the handler returned null, the configuration here
        // is an empty StorageConfigInfo, not the fetched one.
        StoRuleMatchDto stoRuleMatchDto = new StoRuleMatchDto();
        stoRuleMatchDto.setStorageConfigInfo(storageStaticInfo);

        //传参
        stoProcessParam.setStoRuleMatchDto(stoRuleMatchDto);
        // The type stored here was resolved from the fetched configuration before the handler ran.
        stoProcessParam.setFileStorage(fileStorage);

        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setStoRuleMatchDto(stoRuleMatchDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
