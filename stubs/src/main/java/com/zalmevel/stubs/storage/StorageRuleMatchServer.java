/* Stand-in for the storage-rule service: one local rule; new files go to <tenantKey>/<module>/<yyyyMMdd>, processed as
 * stubs.storage-rule says; a stored url matches its saved folder and the processing the file service recorded. */
package com.zalmevel.stubs.storage;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.param.storage.rule.StoRuleConfigEntity;
import com.zalmevel.eteams.file.client.remote.UploadClientService;
import com.zalmevel.file.ud.rpc.storage.match.FileStoRuleMatchClient;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class StorageRuleMatchServer implements FileStoRuleMatchClient {

    @Autowired
    private LocalStorageManagerService storage;
    @RpcReference
    private UploadClientService uploadClientService;
    @Value("${stubs.storage-rule.compressed:false}")
    private boolean compressed;
    @Value("${stubs.storage-rule.encrypted:false}")
    private boolean encrypted;
    @Value("${stubs.storage-rule.algorithm:}")
    private String algorithm;

    @Override
    public StoRuleMatchDto match(StoRuleMatchParam param) {
        String path = Stream.of(param.getTenantKey(), param.getModule(), LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE))
                .filter(StringUtils::isNotBlank).collect(Collectors.joining("/"));
        return localRule(path, new FileStorageInfo());
    }

    @Override
    public StoRuleMatchDto exactMatch(StoRuleMatchParam param) {
        String url = param.getStorageUrl();
        FileStorageInfo fileStorageInfo = new FileStorageInfo();
        if (StringUtils.isNotBlank(url)) {
            StoreResults query = new StoreResults();
            query.setFileUrl(url);
            query.setCurrentTenantKey(param.getTenantKey());
            Optional.ofNullable(uploadClientService.getStorageInfo(query))
                    .ifPresent(stored -> fileStorageInfo.setFileProcessingType(stored.getFileProcessingType()));
        }
        return localRule(storage.folderOf(url), fileStorageInfo);
    }

    @Override
    public StoRuleMatchDto exactMatchStaticRule(StoRuleMatchParam param) {
        return localRule("", new FileStorageInfo());
    }

    private StoRuleMatchDto localRule(String storageAbsolutePath, FileStorageInfo fileStorageInfo) {
        StorageConfigInfo storageConfigInfo = new StorageConfigInfo();
        storageConfigInfo.setInstancePath(storage.getRoot());
        storageConfigInfo.setInstanceType(FileStorage.LOCAL_STORE.getInstanceType());
        storageConfigInfo.setStorageAbsolutePath(storageAbsolutePath);
        StoRuleConfigEntity rule = new StoRuleConfigEntity();
        rule.setCompressedStorage(compressed);
        rule.setEncryptedStorage(encrypted);
        rule.setSysFileAlgorithm(algorithm);
        StoRuleMatchDto dto = new StoRuleMatchDto();
        dto.setFileStorage(FileStorage.LOCAL_STORE);
        dto.setStorageConfigInfo(storageConfigInfo);
        dto.setStoRuleConfigEntity(rule);
        dto.setFileStorageInfo(fileStorageInfo);
        dto.initExtMap();
        return dto;
    }
}
