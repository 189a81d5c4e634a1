/*
 * Generates a presigned download URL for a stored file. It collects storage type, relative path,
 * expiry, tenant and the matched rule from the shared parameter, builds a presigned-URL request,
 * and asks the storage implementation for the chosen type to produce the URL. The rule result is
 * written back onto the parameter for the closing step and also returned. A flag in the rule's
 * extension map can switch the request to local storage instead of the given type.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.google.common.collect.Maps;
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

import java.util.Date;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储生成预签名下载开始处理
 */
@Component
public class FileStoPreSignedDlProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoWithRuleManager stoWithRuleManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //存储类别
        FileStorage fileStorage = Optional.ofNullable(stoProcessParam.getFileStorage()).orElse(FileStorage.NONE);
        //相对路径
        String storageUrl = stoProcessParam.getStorageUrl();
        //签名过期时间
        Date expiration = stoProcessParam.getExpiration();
        //租户信息
        String tenantKey = stoProcessParam.getTenantKey();
        // When no response header settings were supplied, a new default object is used so the
        // tenant key can still be attached; a supplied object is changed in place, so the caller
        // sees the tenant key on it too.
        ResponseHeaderSettings responseHeaderSettings = stoProcessParam.getResponseHeaderSettings();
        responseHeaderSettings = Optional.ofNullable(responseHeaderSettings).orElse(new ResponseHeaderSettings());
        responseHeaderSettings.setTenantKey(tenantKey);
        //匹配存储规则
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoProcessParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());

        //文件下载预签名
        StoWithRuleParam stoWithRuleParam = new StoWithRuleParam.PreSignedUrlBuilder(stoRuleMatchDto)
                .setStorageUrl(storageUrl)//相对路径
                .extResponseHeaderSettings(responseHeaderSettings)//附加 响应头设置
                .extExpiration(expiration)//附加 过期时间
                .build();

        //附加参数 extMap 中 preSignUrlBaseFile 为 true 时改用本地存储
        Map<String, Object> extMap = Optional.ofNullable(stoRuleMatchDto.getExtMap()).orElse(Maps.newHashMapWithExpectedSize(0));
        // Only a real Boolean true enables the flag; a missing key, a null value, the String
        // "true" or any other type all give false.
        boolean preSignUrlBaseFile = Optional.ofNullable(extMap.get("preSignUrlBaseFile"))
                .filter(v -> v instanceof Boolean)
                .map(Boolean.class::cast)
                .orElse(false);
        if (preSignUrlBaseFile) {
            //存储类别
            fileStorage = FileStorage.LOCAL_STORE;
            // Both the request and the local variable get LOCAL_STORE, because getInstance below
            // is chosen from the local variable, not from the request.
            stoWithRuleParam.setFileStorage(fileStorage);
        }

        //文件下载预签名（生成预签名下载地址）
        StoWithRuleDto stoWithRuleDto = stoWithRuleManager.getInstance(fileStorage).generatePreSignedDownloadUrl(stoWithRuleParam);
        //传参
        stoProcessParam.setStoWithRuleDto(stoWithRuleDto);

        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setStoWithRuleDto(stoWithRuleDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
