/*
 * Wraps storage operations (single upload, download, pre-signed and anonymous URLs, copy, delete,
 * multipart upload, metadata check and same-origin comparison) as calls to the injected
 * StorageManagerService. Each public method reads what it needs from a StoWithRuleParam, mostly
 * the FileStorage, the storage URL and the StorageConfigInfo held by its StoRuleMatchDto. It packs
 * these into a StorageParam through the matching builder and wraps the service's answer in a
 * StoWithRuleDto from the matching result builder. Multipart upload is split into initiate,
 * uploadPart and complete, and the last two carry an upload id taken from the param. Concrete
 * subclasses supply order and register.
 */
package com.zalmevel.file.ud.storage.ability.core;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.storage.base.StoStrBaseTemplate;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleParam;
import com.zalmevel.teams.storage.StorageManagerService;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.exception.FileStorageException;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.Date;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.Asserts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;

/**
 * @description: 文件存储服务
 */
public abstract class FileStoWithRule implements StoStrBaseTemplate {

    /**
     * The trailing colon makes the value empty when the property is absent; subclasses reach it
     * only through getLocalIntranetIP.
     */
    @Value("${local.download.IntranetHost:}")
    private String localIntranetIP;
    @Autowired
    private StorageManagerService storageManagerService;


    /**
     * Runs once after injection and passes this abstract class, not the concrete subclass, to the
     * template's default init.
     */
    @Override
    @PostConstruct
    public void init() {
        StoStrBaseTemplate.super.init(FileStoWithRule.class);
    }

    @Override
    public abstract int order();

    @Override
    public abstract FileStorage register();

    /**
     * A null param becomes an empty one, so the first failure is the Asserts check on the missing
     * resource, which throws IllegalStateException.
     */
    public StoWithRuleDto upload(StoWithRuleParam stoWithRuleParam) {
        stoWithRuleParam = Optional.ofNullable(stoWithRuleParam).orElse(new StoWithRuleParam());
        Resource fileResource = stoWithRuleParam.getFileResource();
        Asserts.notNull(fileResource, "upload Resource");
        StoRuleMatchDto stoRuleMatchDto = stoWithRuleParam.getStoRuleMatchDto();
        // With no match dto, the file storage, path and config fall back to null, "" and a fresh
        // StorageConfigInfo.
        stoRuleMatchDto = Optional.ofNullable(stoRuleMatchDto).orElse(new StoRuleMatchDto());
        // 文件存储对象
        FileStorage fileStorage = stoRuleMatchDto.getFileStorage();
        // url
        String storageUrl = stoWithRuleParam.getStorageUrl();
        // Header settings are handed to the builder only when present (see the check below); the
        // other values are passed even when null.
        ResponseHeaderSettings responseHeaderSettings = stoWithRuleParam.getResponseHeaderSettings();
        // 文件存储路径
        String storageAbsolutePathStr = Optional.ofNullable(stoRuleMatchDto.getStorageAbsolutePath()).orElse("");
        // 存储配置
        StorageConfigInfo storageConfigInfo = Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo()).orElse(new StorageConfigInfo());
        final StorageParam.UploadBuilder uploadBuilder = new StorageParam.UploadBuilder(storageConfigInfo)
                .setStorageAbsolutePath(storageAbsolutePathStr)
                .setFileStorage(fileStorage)
                .setResource(fileResource)
                .extUrl(storageUrl);
        if (responseHeaderSettings != null) {
            uploadBuilder.extResponseHeaderSettings(responseHeaderSettings);
        }
        StorageParam storageParam = uploadBuilder.build();
        String savedStorageUrl;
        // Any exception from saveFile is logged with its stack trace, then replaced by a
        // RuntimeException that carries only the message, not the cause.
        try {
            savedStorageUrl = storageManagerService.saveFile(storageParam);
        } catch (Exception e) {
            logger.error("FileStoWithRuleService upload failed:", e);
            throw new RuntimeException("FileStoWithRuleService upload failed");
        }
        // Echoes the path used for the upload, "" when none was given, next to the URL the storage
        // returned.
        return new StoWithRuleDto.UploadBuilder()
                .setStorageUrl(savedStorageUrl)
                .setStorageAbsolutePath(storageAbsolutePathStr).build();
    }

    /**
     * The param is dereferenced directly, so callers must pass one; the FileStorage comes from the
     * param itself, and the config is null when the match dto has none.
     */
    public StoWithRuleDto download(StoWithRuleParam stoWithRuleParam) {
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoWithRuleParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        String fileStorageUrl = stoWithRuleParam.getStorageUrl();
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StorageConfigInfo storageConfigInfo = stoRuleMatchDto.getStorageConfigInfo();
        StorageParam storageParam = new StorageParam.DownloadBuilder(storageConfigInfo)
                .setStorageUrl(fileStorageUrl)
                .setFileStorage(fileStorage)
                .build();
        // 调用oss模块
        OSSFilePo filePo;
        // Failures are handled as in upload: logged, then rethrown as a RuntimeException without
        // the cause.
        try {
            filePo = storageManagerService.getFilePo(storageParam);
        } catch (Exception e) {
            logger.error("\n >>>>>> StoCommonWithRule download failed:", e);
            throw new RuntimeException("StoCommonWithRule download failed");
        }
        return new StoWithRuleDto.DownloadBuilder()
                .setOssFilePo(filePo).build();
    }


    /**
     * The three URL methods differ only in which service method generateUrl applies and which
     * result builder wraps the returned string.
     */
    public StoWithRuleDto generatePreSignedDownloadUrl(StoWithRuleParam stoWithRuleParam) {
        String preSignedUrlStr = generateUrl(stoWithRuleParam, storageManagerService::generatePreSignedUrl);
        return new StoWithRuleDto.PreSignedUrlBuilder().setPreSignedUrl(preSignedUrlStr).build();
    }

    public StoWithRuleDto generatePreSignedUploadUrl(StoWithRuleParam stoWithRuleParam) {
        String preSignedUrlStr = generateUrl(stoWithRuleParam, storageManagerService::generatePreSignedUploadUrl);
        return new StoWithRuleDto.PreSignedUrlBuilder().setPreSignedUrl(preSignedUrlStr).build();
    }

    public StoWithRuleDto generateAnonymousUrl(StoWithRuleParam stoWithRuleParam) {
        String anonymousUrl = generateUrl(stoWithRuleParam, storageManagerService::generateAnonymousUrl);
        return new StoWithRuleDto.AnonymousUrlBuilder().setAnonymousUrl(anonymousUrl).build();
    }

    private String generateUrl(StoWithRuleParam stoWithRuleParam, Function<StorageParam, String> generateUrlFun) {
        Date expiration = stoWithRuleParam.getExpiration();
        // With no expiration the link lasts one hour from now: 1000 * 60 * 60L = 3,600,000 ms is
        // added to the current time, and the L keeps the product a long.
        expiration = Optional.ofNullable(expiration).orElse(new Date(new Date().getTime() + 1000 * 60 * 60L));
        String fileStorageUrl = stoWithRuleParam.getStorageUrl();
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StoRuleMatchDto stoRuleMatchDto = stoWithRuleParam.getStoRuleMatchDto();
        ResponseHeaderSettings responseHeaderSettings = stoWithRuleParam.getResponseHeaderSettings();
        // When the caller supplies settings, this same object is filled in below, so filename,
        // tenant key and both download URLs change on the caller's instance too.
        responseHeaderSettings = Optional.ofNullable(responseHeaderSettings).orElse(new ResponseHeaderSettings());
        String filename = stoWithRuleParam.getFilename();
        // A blank filename or tenant key leaves whatever value the settings already hold.
        if (StringUtils.isNotBlank(filename)) {
            responseHeaderSettings.setFileName(filename);
        }
        String tenantKey = stoWithRuleParam.getTenantKey();
        if (StringUtils.isNotBlank(tenantKey)) {
            responseHeaderSettings.setTenantKey(tenantKey);
        }
        // Precondition: the param must carry a match dto with a config, since both are
        // dereferenced here without a fallback.
        StorageConfigInfo storageConfigInfo = stoRuleMatchDto.getStorageConfigInfo();
        String downloadUrl = storageConfigInfo.getDownloadUrl();
        String extDownloadUrl = storageConfigInfo.getExtDownloadUrl();
        // Both URLs are copied from the config even when null, overwriting any values the caller
        // had set in the settings.
        responseHeaderSettings.setDownLoadUrl(downloadUrl);
        responseHeaderSettings.setExtDownLoadUrl(extDownloadUrl);
        StorageParam storageParam = new StorageParam.PreSignedUrlBuilder(storageConfigInfo)
                .setUrl(fileStorageUrl)
                .setFileStorage(fileStorage)
                .extResponseHeaderSettings(responseHeaderSettings)
                .extExpiration(expiration)
                .build();
        // Exceptions from the chosen service method propagate as thrown, with no logging or
        // wrapping here.
        return generateUrlFun.apply(storageParam);
    }


    /**
     * The config falls back to an empty one, and the destination path is passed through unchanged
     * and echoed in the result beside the URL returned by simpleCopyFile. Exceptions are not
     * caught.
     */
    public StoWithRuleDto copyFile(StoWithRuleParam stoWithRuleParam) {
        StorageConfigInfo storageConfigInfo = getStorageConfigInfo(stoWithRuleParam);
        String storageUrl = stoWithRuleParam.getStorageUrl();
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        String destStorageAbsolutePath = stoWithRuleParam.getDestStorageAbsolutePath();
        StorageParam storageParam = new StorageParam.CopyFileBuilder(storageConfigInfo)
                .setSourceFileUrl(storageUrl)
                .setDestStorageAbsolutePath(destStorageAbsolutePath)
                .setFileStorage(fileStorage)
                .build();
        String destinationUrl = storageManagerService.simpleCopyFile(storageParam);
        return new StoWithRuleDto.CopyFileBuilder().setDestStorageUrl(destinationUrl)
                .setDestStorageAbsolutePath(destStorageAbsolutePath).build();
    }

    public StoWithRuleDto deleteFile(StoWithRuleParam stoWithRuleParam) {
        StorageConfigInfo storageConfigInfo = getStorageConfigInfo(stoWithRuleParam);
        String storageUrl = stoWithRuleParam.getStorageUrl();
        String customBucketName = stoWithRuleParam.getCustomBucketName();
        String storageAbsolutePath = getStorageAbsolutePath(stoWithRuleParam);
        // When the match dto holds a config, that same object receives the path, so the change
        // stays visible through the caller's param.
        storageConfigInfo.setStorageAbsolutePath(storageAbsolutePath);
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StorageParam.DeleteBuilder deleteBuilder = new StorageParam.DeleteBuilder(storageConfigInfo)
                .setStorageUrl(storageUrl)
                .setFileStorage(fileStorage);
        // The bucket override is applied only for a non-blank name; otherwise the builder gets
        // none.
        if (StringUtils.isNotBlank(customBucketName)) {
            deleteBuilder.extBucket(customBucketName);
        }
        StorageParam storageParam = deleteBuilder.build();

        // Unlike upload, the failure is rethrown as FileStorageException with the original cause
        // kept.
        try {
            int deleteStatus = storageManagerService.deleteFile(storageParam);
            return new StoWithRuleDto.DeleteFileBuilder().setDeleteStatus(deleteStatus).build();
        } catch (Exception e) {
            logger.error("\n >>>>>> common deleteFile failed", e);
            throw new FileStorageException("deleteFile failed", e);
        }

    }

    /**
     * Writes the resolved path into the config as deleteFile does. A null map from the service
     * becomes an empty map, so callers always receive a map.
     */
    public StoWithRuleDto initiateMultipartUpload(StoWithRuleParam stoWithRuleParam) {
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StorageConfigInfo storageConfigInfo = getStorageConfigInfo(stoWithRuleParam);
        String storageAbsolutePath = getStorageAbsolutePath(stoWithRuleParam);
        storageConfigInfo.setStorageAbsolutePath(storageAbsolutePath);
        StorageParam storageParam = new StorageParam.InitPartUploadBuilder(storageConfigInfo)
                .setFileStorage(fileStorage)
                .build();
        final Map<String, String> initiateMultipartUploadMap = storageManagerService.initiateMultipartUpload(storageParam);
        Map<String, String> initiateMultipartUploadMapRes = Optional.ofNullable(initiateMultipartUploadMap)
                .orElse(Maps.newHashMapWithExpectedSize(0));
        return new StoWithRuleDto.InitMultipartUploadBuilder().setInitiateMultipartUploadMap(initiateMultipartUploadMapRes).build();
    }


    public StoWithRuleDto uploadPart(StoWithRuleParam stoWithRuleParam) {
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StorageConfigInfo storageConfigInfo = getStorageConfigInfo(stoWithRuleParam);
        String storageUrl = stoWithRuleParam.getStorageUrl();

        Resource fileResource = stoWithRuleParam.getFileResource();
        Long partSize = stoWithRuleParam.getPartSize();
        String uploadId = stoWithRuleParam.getUploadId();
        Integer partNumber = stoWithRuleParam.getPartNumber();

        // Part fields are passed as given, with no null checks; the returned map is not defaulted
        // and may be null if the service returns null.
        StorageParam storageParam = new StorageParam.PartUploadBuilder(storageConfigInfo)
                .setFileStorage(fileStorage)
                .setPartSize(partSize)
                .setStorageUrl(storageUrl)
                .setFileResource(fileResource)
                .setUploadId(uploadId)
                .setParNumber(partNumber)
                .build();
        try {
            Map<String, String> uploadPartMap = storageManagerService.uploadPart(storageParam);
            return new StoWithRuleDto.UploadPartBuilder().setUploadPartMap(uploadPartMap).build();
        } catch (Exception e) {
            logger.error("\n >>>>>> uploadPart failed", e);
            // The cause is logged but not attached to the thrown RuntimeException.
            throw new RuntimeException("uploadPart failed");
        }
    }

    public StoWithRuleDto completeMultipartUpload(StoWithRuleParam stoWithRuleParam) {
        StorageConfigInfo storageConfigInfo = getStorageConfigInfo(stoWithRuleParam);
        String storageUrl = stoWithRuleParam.getStorageUrl();
        String uploadId = stoWithRuleParam.getUploadId();
        FileStorage fileStorage = stoWithRuleParam.getFileStorage();
        StorageParam storageParam = new StorageParam.CompletePartUploadBuilder(storageConfigInfo)
                .setUploadId(uploadId)
                .setStorageUrl(storageUrl)
                .setFileStorage(fileStorage)
                .build();
        Map<String, String> completeMultipartUploadMap = storageManagerService.completeMultipartUpload(storageParam);

        // A null result is replaced by an empty map, matching initiateMultipartUpload.
        completeMultipartUploadMap = Optional.ofNullable(completeMultipartUploadMap)
                .orElse(Maps.newHashMapWithExpectedSize(0));
        return new StoWithRuleDto.CompleteMultipartUploadBuilder().setCompleteMultipartUploadMap(completeMultipartUploadMap).build();
    }


    public StoWithRuleDto metadataExist(StoWithRuleParam stoWithRuleParam) {
        String storageUrl = stoWithRuleParam.getStorageUrl();
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoWithRuleParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        StorageConfigInfo storageConfigInfo = Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo()).orElse(new StorageConfigInfo());
        // Built with setters instead of a builder and carries only the URL and config; no
        // FileStorage is set, and both config levels default to empty objects.
        StorageParam storageParam = new StorageParam();
        storageParam.setUrl(storageUrl);
        storageParam.setStorageConfigInfo(storageConfigInfo);
        boolean metadataExist = storageManagerService.metadataExist(storageParam);
        return new StoWithRuleDto.MetadataExistBuilder().setMetadataExist(metadataExist).build();
    }

    public StoWithRuleDto isSameOriginStorage(StoRuleMatchDto stoRuleMatchDto, StoRuleMatchDto destStoRuleMatchDto) {
        // Takes the source's FileStorage and falls back to the destination's; the orElse argument
        // is evaluated in either case, so both dtos must be non-null.
        FileStorage fileStorage = Optional.ofNullable(stoRuleMatchDto.getFileStorage()).orElse(destStoRuleMatchDto.getFileStorage());
        StorageConfigInfo storageConfigInfo = Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo()).orElse(new StorageConfigInfo());
        StorageConfigInfo destStorageConfigInfo = Optional.ofNullable(destStoRuleMatchDto.getStorageConfigInfo()).orElse(new StorageConfigInfo());
        StorageParam storageParam = new StorageParam();
        storageParam.setFileStorage(fileStorage);
        storageParam.setStorageConfigInfo(storageConfigInfo);
        storageParam.setDestStorageConfigInfo(destStorageConfigInfo);
        boolean sameOriginStorage = storageManagerService.isSameOriginStorage(storageParam);
        // The result is made with the constructor and a setter rather than a result builder.
        StoWithRuleDto stoWithRuleDto = new StoWithRuleDto();
        stoWithRuleDto.setSameOriginStorage(sameOriginStorage);
        return stoWithRuleDto;
    }

    
    /**
     * Null-safe at every level: a missing param, match dto or config yields an empty
     * StorageConfigInfo, which is created on each call because the orElse argument is evaluated
     * eagerly.
     */
    protected StorageConfigInfo getStorageConfigInfo(StoWithRuleParam stoWithRuleParam) {
        return Optional.ofNullable(stoWithRuleParam).map(StoBaseParam::getStoRuleMatchDto)
                .map(StoRuleMatchDto::getStorageConfigInfo).orElse(new StorageConfigInfo());
    }

    /**
     * The primary value and the fallback read the same getter on the same match dto, so the result
     * is that dto's storage absolute path, null if unset; param and dto must be non-null, since
     * Optional.of and the direct call fail on null.
     */
    protected String getStorageAbsolutePath(StoWithRuleParam stoWithRuleParam) {
        StoRuleMatchDto stoRuleDto = stoWithRuleParam.getStoRuleMatchDto();
        String storageRelativePath = stoRuleDto.getStorageAbsolutePath();
        return Optional.of(stoWithRuleParam.getStoRuleMatchDto())
                .map(StoRuleMatchDto::getStorageAbsolutePath).orElse(storageRelativePath);
    }

    protected String changeHost(String loadUrl, String localIntranetIP) {
        final String tempUrl = loadUrl.substring(loadUrl.indexOf("//") + 2);
        String url = tempUrl.substring(tempUrl.indexOf("/"));
        return localIntranetIP + url;
    }

    protected String getLocalIntranetIP() {
        return localIntranetIP;
    }

}
