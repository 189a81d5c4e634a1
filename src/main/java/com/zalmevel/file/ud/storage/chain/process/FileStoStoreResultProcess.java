/*
 * Records where and how a file ended up stored. It collects the URL, name, size, encryption and
 * compression outcome, algorithm, rule version and absolute path into a StoreResultsParam. The
 * storage-specific store-result handler turns that into StoreResults, which is saved through the
 * file RPC and then placed on the parameter and in the returned DTO. Every optional input falls
 * back to an empty object or false, so absent upstream results mean "not encrypted, not
 * compressed".
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.file.StoreResultsParam;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.storage.ability.storeresult.FileStoStoreResultManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class FileStoStoreResultProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStoreResultManager fileStoStoreResultManager;
    @Autowired
    private FileRpc fileRpc;


    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam fileStoProcessParam) {

        // Unlike the other steps, this one reads the storage type straight from the parameter and
        // uses NONE when it is absent.
        FileStorage fileStorage = Optional.ofNullable(fileStoProcessParam.getFileStorage())
                .orElse(FileStorage.NONE);

        String oldStorageUrl = fileStoProcessParam.getOldStorageUrl();
        String storageUrl = fileStoProcessParam.getStorageUrl();
        String filename = fileStoProcessParam.getFilename();
        Long filesize = fileStoProcessParam.getFilesize();
        Resource fileResource = fileStoProcessParam.getFileResource();

        // The size is derived from the resource only when none was supplied. If contentLength
        // throws, the failure is only logged and the size stays null in what gets saved.
        if (filesize == null && fileResource != null) {
            try {
                filesize = fileResource.contentLength();
                fileStoProcessParam.setFilesize(filesize);
            } catch (Exception e) {
                logger.error("\n >>>>>> FileStoStoreResultProcess get resource length failed", e);
            }
        }

        FileStoEncDecDto fileStoEncDecDto = Optional.ofNullable(fileStoProcessParam.getFileStoEncDecDto())
                .orElse(new FileStoEncDecDto());

        FileStoCompressDto fileStoCompressDto = Optional.ofNullable(fileStoProcessParam.getFileStoCompressDto())
                .orElse(new FileStoCompressDto());

        String algorithm = fileStoEncDecDto.getAlgorithm();
        // The flags are Boolean and may be null. For example, an encryption step that was skipped
        // leaves no DTO, so encryption becomes false and the algorithm null.
        boolean compressSuccess = Optional.ofNullable(fileStoCompressDto.getCompressSuccess())
                .orElse(false);
        boolean encryption = Optional.ofNullable(fileStoEncDecDto.getStorageEncryptionSuccess())
                .orElse(false);

        StoRuleMatchDto stoRuleMatchDto = fileStoProcessParam.getStoRuleMatchDto();

        stoRuleMatchDto = Optional.ofNullable(stoRuleMatchDto)
                .orElse(new StoRuleMatchDto());

        FileStorageInfo oldFileStorageInfo = stoRuleMatchDto.getFileStorageInfo();
        String storageAbsolutePath = stoRuleMatchDto.getStorageAbsolutePath();

        String destStorageAbsolutePath = fileStoProcessParam.getDestStorageAbsolutePath();

        // A non-blank destination path wins. For example, "/dest/x" is used over the matched path,
        // while "   " falls back to the matched rule path.
        storageAbsolutePath = StringUtils.isNotBlank(destStorageAbsolutePath)
                ? destStorageAbsolutePath
                : storageAbsolutePath;

        String tenantKey = fileStoProcessParam.getTenantKey();

        Map<String, Object> extParamMap = fileStoProcessParam.getExtParamMap();

        // An absent map becomes empty so the lookup below yields null rather than throwing.
        extParamMap = Optional.ofNullable(extParamMap)
                .orElse(Maps.newHashMapWithExpectedSize(0));

        // The value stored under this key must be a StoRuleMatchDto, otherwise the cast throws
        // ClassCastException.
        StoRuleMatchDto destStoRuleMatchDto = Optional.ofNullable(extParamMap.get("destStoRuleMatchDto"))
                .map(StoRuleMatchDto.class::cast)
                .orElse(new StoRuleMatchDto());

        Long destRuleVersionId = destStoRuleMatchDto.getRuleVersionId();
        Long ruleVersionId = stoRuleMatchDto.getRuleVersionId();

        // As with the path, the destination rule version takes precedence whenever it is non-null.
        ruleVersionId = destRuleVersionId != null
                ? destRuleVersionId
                : ruleVersionId;

        StoreResultsParam storeResultsParam = new StoreResultsParam();
        storeResultsParam.setTenantKey(tenantKey);
        storeResultsParam.setFileUrl(storageUrl);
        storeResultsParam.setFileName(filename);
        storeResultsParam.setFileSize(filesize);
        storeResultsParam.setEncryption(encryption);
        storeResultsParam.setFileStorage(fileStorage);
        storeResultsParam.setSysFileAlgorithm(algorithm);
        storeResultsParam.setRuleVersionId(ruleVersionId);
        storeResultsParam.setFilePath(storageAbsolutePath);
        storeResultsParam.setCompressSuccess(compressSuccess);

        StoreResults storeResults = fileStoStoreResultManager.getInstance(fileStorage).handle(storeResultsParam);

        // Only when an old URL exists is the source rule's non-blank processing type copied over.
        // In that case it replaces what the handler set.
        if (StringUtils.isNotBlank(oldStorageUrl)) {
            Optional.ofNullable(oldFileStorageInfo)
                    .map(FileStorageInfo::getFileProcessingType)
                    .filter(StringUtils::isNotBlank)
                    .ifPresent(storeResults::setFileProcessingType);
        }

        // Saved before being placed on the parameter, so if the RPC throws, the parameter keeps
        // its previous StoreResults.
        fileRpc.saveStorageInfo(storeResults);

        fileStoProcessParam.setStoreResults(storeResults);

        FileStoProcessDto fileStoProcessDto = new FileStoProcessDto();
        fileStoProcessDto.setStoreResults(storeResults);
        fileStoProcessDto.setFilesize(filesize);
        fileStoProcessDto.setFilename(filename);
        fileStoProcessDto.setTenantKey(tenantKey);
        fileStoProcessDto.setStorageUrl(storageUrl);

        return FileWeaResult.success(fileStoProcessDto);
    }
}
