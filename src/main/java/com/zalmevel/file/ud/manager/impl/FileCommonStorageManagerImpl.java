/*
 * Stores, reads, copies and deletes tenant files. It first resolves a storage rule through the
 * rule-match client, then runs the processing chain the factory returns for a FileSDkStorageChain
 * key: upload, download, pre-signed URL, copy, or batch static upload and delete. The byte-array
 * and File overloads wrap their input as Spring Resources and funnel into the private storeFile or
 * storeOnUpload, so every write is a rule match followed by an upload process. Every chain result
 * passes through getStoProcessDto, which turns a failed status into a RuntimeException and a
 * missing payload into an empty FileStoProcessDto. When no user is in UserContext, default
 * employees from weaUserUtil act instead, and file and folder deletes bypass the chains and go
 * straight to StorageManagerService.
 */
package com.zalmevel.file.ud.manager.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.eteams.file.client.param.doccopyfile.DocCopyFileDto;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.constant.storulematch.RuleMatchExtConstant;
import com.zalmevel.file.ud.dto.CopyInfoDto;
import com.zalmevel.file.ud.dto.CopyInfoParam;
import com.zalmevel.file.ud.dto.StoreHandelInfo;
import com.zalmevel.file.ud.dto.StoreInfoParam;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.rpc.storage.match.FileStoRuleMatchClient;
import com.zalmevel.file.ud.storage.ability.core.FileStoWithRuleManager;
import com.zalmevel.file.ud.storage.chain.factory.FileSDKStoChainManagerFactory;
import com.zalmevel.file.ud.storage.chain.process.FileStoUploadProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.storage.StorageManagerService;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.utils.OSSFilePo;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 通用文件服务接口
 */
@Component
public class FileCommonStorageManagerImpl implements FileCommonStorageManager {
    private static final Logger logger = LoggerFactory.getLogger(FileCommonStorageManagerImpl.class);

    /**
     * Prefix that storeOnUpload puts in front of storage URLs when the matched rule's storage key
     * equals FileStorage.FASTDFS_STORE's key.
     */
    public static final String FASTDFS = "FASTDFS";
    @Autowired
    private FileRpc fileRpc;

    /**
     * Two lookups are used: exactMatch resolves the rule behind an existing storage URL (reads,
     * copy source), while match picks a rule from tenant, employee, module and folder (writes,
     * copy target).
     */
    @RpcReference
    private FileStoRuleMatchClient fileStoRuleMatchClient;
    @Autowired
    private FileStoWithRuleManager fileStoWithRuleManager;
    /**
     * Maps each FileSDkStorageChain key to the chain whose doProcess runs that operation; one
     * factory serves every public method here.
     */
    @Autowired
    private FileSDKStoChainManagerFactory fileStoChainManagerFactory;
    @Autowired
    private WeaUserUtil weaUserUtil;
    @Autowired
    private StorageManagerService storageManagerService;
    /**
     * Called directly by storeOnUpload instead of through the factory's UPLOAD chain, so temp-file
     * uploads use this process alone.
     */
    @Autowired
    private FileStoUploadProcess fileStoUploadProcess;

    @Override
    public StoreResults storeFile(byte[] file, StoreHandelInfo storeHandelInfo) {
        // The private storeFile takes size, name and target URL from storeHandelInfo, not from the
        // array, so the caller must fill them consistently.
        return this.storeFile(new ByteArrayResource(file), storeHandelInfo);
    }

    @Override
    public StoreResults storeFile(File file, StoreHandelInfo storeHandelInfo) {
        return this.storeFile(new FileSystemResource(file), storeHandelInfo);
    }

    @Override
    public String uploadFile(byte[] file, String tenantKey) {
        // The array length becomes the declared size. The caller's user, or the default public
        // employee, supplies the tenant used for rule matching.
        return this.uploadFile(new ByteArrayResource(file), tenantKey, file.length);
    }

    @Override
    public String uploadFile(File file, String tenantKey) {
        return this.uploadFile(new FileSystemResource(file), tenantKey, file.length());
    }

    @Override
    public String uploadFile(byte[] file, String tenantKey, String url) {
        // Same path as the two-argument version, but the url is put in the upload parameters, and
        // a blank url makes the private overload throw before any storage work.
        return this.uploadFile(new ByteArrayResource(file), tenantKey, url, file.length);
    }

    @Override
    public String uploadFile(File file, String tenantKey, String url) {
        return this.uploadFile(new FileSystemResource(file), tenantKey, url, file.length());
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String url, Date expiration, String filename) {
        return this.generatePreSignedUrl(tenantKey, url, expiration, filename, false);
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String url, Date date, String name, boolean download) {
        return generatePreSignedUrl(tenantKey, url, date, name, download, "", null);
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String url, Date date, String name, boolean download, FileStorage fileStorage) {
        return generatePreSignedUrl(tenantKey, url, date, name, download, "", fileStorage);
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String url, Date date, String name, boolean download, String secLevel, FileStorage fileStorage) {
        // A name becomes "attachment;filename=" plus its encoded form, for example "a.txt" gives
        // "attachment;filename=" followed by the encoded "a.txt". A null name gives just
        // "attachment;".
        String contentDisposition = Optional.ofNullable(name)
                .map(StorageUtils::commonEncode)
                .map(tempFileName -> "attachment;filename=" + tempFileName)
                .orElse("attachment;");
        // 设置响应头
        ResponseHeaderSettings responseHeaderSettings = ResponseHeaderSettings.init();
        responseHeaderSettings.setContentDisposition(contentDisposition);
        // The boolean is boxed, so the operate option is always set here, and a blank secLevel
        // is skipped by the blank check in the full overload.
        return generatePreSignedUrl(tenantKey, url, date, responseHeaderSettings, download, secLevel, fileStorage);
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String fileId, Date expiration,
                                       ResponseHeaderSettings responseHeaders,
                                       Boolean download, String secLevel) {
        return generatePreSignedUrl(tenantKey, fileId, expiration, responseHeaders, download, secLevel, null);
    }

    @Override
    public String generatePreSignedUrl(String tenantKey, String fileId, Date expiration,
                                       ResponseHeaderSettings responseHeaders,
                                       Boolean download, String secLevel, FileStorage fileStorage) {
        // The tenant's default employee is used, not the logged-in user, so the chain sees the
        // same actor whoever calls.
        SimpleEmployee employee = weaUserUtil.getDefaultEmployee(tenantKey);
        // 精准匹配
        StoRuleMatchParam stoRuleMatchParam = new StoRuleMatchParam.ExactMatchBuilder()
                .setTenantKey(tenantKey)
                .setStorageUrl(fileId).build();
        // A null exact-match result is replaced by an empty StoRuleMatchDto, so the builder always
        // gets a non-null rule and the chain decides how to handle an unknown URL.
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(fileStoRuleMatchClient.exactMatch(stoRuleMatchParam))
                .orElse(new StoRuleMatchDto());
        // 指定本地存储时，由预签名节点改用本地存储
        if (fileStorage == FileStorage.LOCAL_STORE) {
            Optional.ofNullable(stoRuleMatchDto.getExtMap()).orElseGet(stoRuleMatchDto::initExtMap)
                    .put(RuleMatchExtConstant.PRE_SIGN_URL_BASE_FILE, true);
        }
        FileStoProcessParam.PreSignedUrlBuilder preSignedUrlBuilder =
                new FileStoProcessParam.PreSignedUrlBuilder(stoRuleMatchDto)
                        .setEmployee(employee)
                        .setStorageUrl(fileId)
                        .setTenantKey(tenantKey)
                        .setExpiration(expiration);
        // Each optional extension is added only when supplied, so blank secLevel and null headers
        // leave the parameter without those entries.
        if (StringUtils.isNotBlank(secLevel)) {
            preSignedUrlBuilder.extSecLevel(secLevel);
        }
        if (responseHeaders != null) {
            preSignedUrlBuilder.extResponseHeaderSettings(responseHeaders);
        }
        // A null download leaves the operate option unset; true maps to "download" and false to
        // "preview".
        if (download != null) {
            preSignedUrlBuilder.extOperateOption(download ? "download" : "preview");
        }
        FileStoProcessParam stoProcessParam = preSignedUrlBuilder.build();
        FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                fileStoChainManagerFactory.getInstance(FileSDkStorageChain.PRE_SIGNED_DOWNLOAD_URL)
                        .doProcess(stoProcessParam);
        // Throws if the chain reports failure; otherwise returns a possibly empty DTO.
        FileStoProcessDto stoProcessDto = getStoProcessDto(stoProcessDtoFileWeaResult);
        // Returns an empty string rather than null when the chain gives no rule DTO or no URL, so
        // callers must test for "" to detect a missing link.
        return Optional.ofNullable(stoProcessDto.getStoWithRuleDto())
                .map(StoWithRuleDto::getPreSignedUrl)
                .orElse("");
    }

    @Override
    public String getRelFilePurePreSignedUrl(Date time, Long userId, String filePath, String fileUrl, Date expiration, String filename) {
        return generatePreSignedUrl(weaUserUtil.getSimpleEmployee(userId).getTenantKey(), fileUrl, expiration, filename);
    }

    @Override
    public OSSFilePo getFilePo(String url, String tenantKey) {
        return this.getFilePo(url, tenantKey, false);
    }

    @Override
    public OSSFilePo getFilePo(String url, String tenantKey, boolean download) {
        SimpleEmployee employee = weaUserUtil.getDefaultEmployee(tenantKey);
        // 精准匹配
        StoRuleMatchParam stoRuleMatchParam = new StoRuleMatchParam.ExactMatchBuilder()
                .setStorageUrl(url)
                .setTenantKey(tenantKey).build();
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(fileStoRuleMatchClient.exactMatch(stoRuleMatchParam))
                .orElse(new StoRuleMatchDto());
        // 组装下载文件的入参
        FileStoProcessParam stoProcessParam = new FileStoProcessParam.DownloadBuilder(stoRuleMatchDto)
                .setStorageUrl(url)
                .setEmployee(employee)
                .setTenantKey(tenantKey).build();
        FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                fileStoChainManagerFactory.getInstance(FileSDkStorageChain.DOWNLOAD)
                        .doProcess(stoProcessParam);
        FileStoProcessDto stoProcessDto = getStoProcessDto(stoProcessDtoFileWeaResult);
        // May be null when the chain succeeds without a file object; getFile turns that case into
        // an exception.
        return stoProcessDto.getOssFilePo();
    }

    @Override
    public InputStream getFile(String url, String tenantKey) {
        return this.getFile(url, tenantKey, false);
    }

    @Override
    public InputStream getFile(String url, String tenantKey, boolean download) {
        OSSFilePo ossFilePo = this.getFilePo(url, tenantKey, download);
        // Fails loudly with url and tenant in the message instead of returning a null stream.
        if (ossFilePo == null) {
            throw new RuntimeException("url=" + url + ", tenantKey=" + tenantKey + ", OSSFilePo is null");
        }
        // The stream is returned open and is not closed here, so the caller must close it.
        return ossFilePo.getInputStream();
    }

    @Override
    public String uploadStoreTempFile(File file, String tenantKey, UploadParam uploadParam) {
        //路径
        String customPath = uploadParam.getCustomPath();
        // 临时文件目录
        String tempSource = uploadParam.getTempSource();

        // The tenant key for rule matching is a lowercased path, for example a blank tempSource
        // and tenant "T1" give "weaTempFiles" plus the processed "T1", all lowercased.
        String pathTenantKey = createPathTenantKey(tenantKey, customPath, tempSource);

        return storeOnUpload(uploadParam, pathTenantKey, new FileSystemResource(file), file.length());
    }

    @Override
    public String uploadStoreTempFile(byte[] bytes, String tenantKey, UploadParam uploadParam) {
        //路径
        String customPath = uploadParam.getCustomPath();
        // 临时文件目录
        String tempSource = uploadParam.getTempSource();

        String pathTenantKey = createPathTenantKey(tenantKey, customPath, tempSource);

        // The cast is needed because an int cannot be boxed straight into the Long parameter.
        return storeOnUpload(uploadParam, pathTenantKey, new ByteArrayResource(bytes), (long) bytes.length);
    }

    /**
     * Records each old-to-new id pair in oldAndFreshFileIdList. The lambda runs only as the last
     * step of a successful copyFileObj, so failed files add no pair.
     */
    @Override
    public CopyInfoDto copyFile(List<FileObj> originFileObjList, CopyInfoParam copyInfoParam) {
        // 旧新文件对应关系
        List<DocCopyFileDto.FileDto> oldAndFreshFileIdList = new ArrayList<>();
        // 生成新文件ID函数
        UnaryOperator<Long> getFreshFileIdFun = oldFileId -> {
            // 生成新的文件ID
            Long freshFileId = IdGenerator.generate();

            DocCopyFileDto.FileDto fileDto = new DocCopyFileDto.FileDto();
            fileDto.setOldFileId(oldFileId);
            fileDto.setFreshFileId(freshFileId);
            oldAndFreshFileIdList.add(fileDto);

            return freshFileId;
        };

        // 替换对象信息为新的值
        List<FileObj> freshFileObjList = Optional.ofNullable(originFileObjList).orElse(new ArrayList<>())
                .stream().map(originFileObj -> {
                    Long currentFileId = originFileObj.getId();
                    FileObj freshFileObj;
                    // 如果拷贝异常，则保持旧的对象，url置空
                    try {
                        freshFileObj = copyFileObj(originFileObj, copyInfoParam, getFreshFileIdFun);
                    } catch (Exception e) {
                        freshFileObj = originFileObj;
                        freshFileObj.setUrl(null);
                        logger.error("\n >>>>>> {} copyFile failed, skip it", currentFileId, e);
                    }

                    return freshFileObj;
                })
                // 拷贝失败的去掉
                .filter(fileObj -> StringUtils.isNotBlank(fileObj.getUrl()))
                .collect(Collectors.toList());

        // Saves in chunks of at most 1000, for example 2500 copied files give calls with 1000,
        // 1000 and 500, and an empty list makes no call.
        List<List<FileObj>> freshFileObjPartList = Lists.partition(freshFileObjList, 1000);
        freshFileObjPartList.forEach(fileRpc::saveFileObj);
        // 返回拷贝信息
        CopyInfoDto copyInfoDto = new CopyInfoDto();
        // The mapping lists only files whose storage copy succeeded; files skipped after an error
        // are absent.
        copyInfoDto.setOldAndFreshFileIdList(oldAndFreshFileIdList);
        return copyInfoDto;
    }

    /**
     * 将 originFileObj 信息拷贝为新文件，并返回带有新信息的 fileObj
     *
     * @param originFileObj   原始文件信息
     * @param copyInfoParam   拷贝信息参数
     * @param getFreshFileIdFun 生成新的文件ID
     * @return fileObj
     */
    private FileObj copyFileObj(FileObj originFileObj, CopyInfoParam copyInfoParam,
                                UnaryOperator<Long> getFreshFileIdFun) {
        // 如果拿不到具体员工信息则，设置为当前系统
        SimpleEmployee simpleEmployee = UserContext.getCurrentUser();
        // With no current user the default public employee acts, and its id becomes the fallback
        // target employee.
        if (simpleEmployee == null) {
            simpleEmployee = weaUserUtil.getDefaultPublic();
        }
        Long employeeId = simpleEmployee.getEmployeeId();
        // 目标文件夹信息
        Optional<CopyInfoParam> copyInfoParamOp = Optional.ofNullable(copyInfoParam);
        Long targetFolderId = copyInfoParamOp.map(CopyInfoParam::getTargetFolderId).orElse(null);
        // The target doc id is written to both docId and refId of the source object, before any
        // storage work, so a later failure still leaves these changes.
        copyInfoParamOp.map(CopyInfoParam::getTargetDocId).ifPresent(originFileObj::setDocId);
        copyInfoParamOp.map(CopyInfoParam::getTargetDocId).ifPresent(originFileObj::setRefId);
        copyInfoParamOp.map(CopyInfoParam::getTargetModule).ifPresent(originFileObj::setModule);
        Optional<String> targetTenantKeyOp = copyInfoParamOp.map(CopyInfoParam::getTargetTenantKey);
        Optional<Long> targetEmployeeIdOp = copyInfoParamOp.map(CopyInfoParam::getTargetEmployeeId);
        // The owner changes only when both target tenant and target employee are given, so a
        // target employee alone leaves the original employeeId.
        if (targetTenantKeyOp.isPresent() && targetEmployeeIdOp.isPresent()) {
            originFileObj.setEmployeeId(targetEmployeeIdOp.get());
        }

        String moduleStr = Optional.ofNullable(originFileObj.getModule()).map(Enum::name).orElse("");
        String originFileUrl = originFileObj.getUrl();
        // A null source tenant becomes "", and the source tenant is lowercased to match the
        // lowercased keys used elsewhere.
        String tenantKey = Optional.ofNullable(originFileObj.getTenantKey()).map(String::toLowerCase).orElse("");
        // A blank or missing target tenant falls back to the source tenant, for example a target
        // of "" with source "AbC" gives "abc".
        String targetTenantKey = targetTenantKeyOp.filter(StringUtils::isNotBlank).map(String::toLowerCase)
                .orElse(tenantKey);
        Long targetEmployeeId = targetEmployeeIdOp.orElse(employeeId);

        // 精准匹配
        StoRuleMatchParam stoRuleMatchParam = new StoRuleMatchParam.ExactMatchBuilder()
                .setStorageUrl(originFileUrl)
                .setTenantKey(tenantKey).build();
        // The source rule comes from the exact file URL, while the destination rule is matched
        // from module, target employee, target tenant and target folder.
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(fileStoRuleMatchClient.exactMatch(stoRuleMatchParam))
                .orElse(new StoRuleMatchDto());
        // 匹配 目标 规则
        StoRuleMatchParam destStoRuleMatchParam = new StoRuleMatchParam.MatchBuilder()
                .extModule(moduleStr)
                .setEmployeeId(targetEmployeeId)
                .setTenantKey(targetTenantKey)
                .extFolderId(targetFolderId)
                .build();
        StoRuleMatchDto destStoRuleMatchDto = Optional.ofNullable(fileStoRuleMatchClient.match(destStoRuleMatchParam))
                .orElse(new StoRuleMatchDto());
        // 分两种情况
        // 1. 目标 和 原始 指向同一个存储实体（使用 COPY 接口）
        // 2. 目标 和 原始 指向不同的存储实体（DOWNLOAD 原始文件，然后 UPLOAD 到目标位置）
        FileStoProcessDto stoProcessDto;
        // 是否同一个存储实体
        boolean sameStorage = destStoRuleMatchDto.equalStorage(stoRuleMatchDto);
        boolean isSameStorageInstance = sameStorage;
        if (sameStorage) {
            // 再判断一次是否为同一个源
            FileStorage fileStorage = stoRuleMatchDto.getFileStorage();
            StoWithRuleDto sameOriginStorageDto = fileStoWithRuleManager.getInstance(fileStorage)
                    .isSameOriginStorage(stoRuleMatchDto, destStoRuleMatchDto);
            isSameStorageInstance = Optional.ofNullable(sameOriginStorageDto)
                    .map(StoWithRuleDto::getSameOriginStorage).orElse(false);
        }

        // 是同一个存储实体
        if (isSameStorageInstance) {
            // The destination path comes from the target rule, while the builder takes the source
            // rule, so the chain reads from the source and writes under the target path.
            String destStorageAbsolutePath = destStoRuleMatchDto.getStorageAbsolutePath();
            // 组装拷贝文件的入参
            FileStoProcessParam stoProcessParam = new FileStoProcessParam.CopyBuilder(stoRuleMatchDto)
                    .setStorageUrl(originFileUrl)
                    .setDestStorageAbsolutePath(destStorageAbsolutePath)
                    .build();

            // The full target rule is passed to the COPY chain under the key "destStoRuleMatchDto"
            // in the extension map.
            Map<String, Object> extMap = Maps.newHashMapWithExpectedSize(1);
            extMap.put("destStoRuleMatchDto", destStoRuleMatchDto);
            stoProcessParam.setExtParamMap(extMap);

            FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                    fileStoChainManagerFactory.getInstance(FileSDkStorageChain.COPY)
                            .doProcess(stoProcessParam);
            stoProcessDto = getStoProcessDto(stoProcessDtoFileWeaResult);
        } else {
            // The download uses the source tenant and the acting employee, not the target values,
            // because it reads the original file.
            FileStoProcessParam downloadStoProcessParam = new FileStoProcessParam.DownloadBuilder(stoRuleMatchDto)
                    .setEmployee(simpleEmployee)
                    .setTenantKey(tenantKey)
                    .setStorageUrl(originFileUrl)
                    .build();
            FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                    fileStoChainManagerFactory.getInstance(FileSDkStorageChain.DOWNLOAD)
                            .doProcess(downloadStoProcessParam);
            FileStoProcessDto downloadStoProcessDto = getStoProcessDto(stoProcessDtoFileWeaResult);

            OSSFilePo ossFilePo = downloadStoProcessDto.getOssFilePo();
            // A missing file object or stream fails the copy, so copyFile keeps and skips this
            // file.
            InputStreamResource inputStreamResource =
                    Optional.ofNullable(ossFilePo)
                            .map(OSSFilePo::getInputStream)
                            .map(InputStreamResource::new)
                            .orElseThrow(() -> new RuntimeException("url=" + originFileUrl
                                    + ", OSSFilePo or input stream is null"));

            Path tempFile = null;
            // Try-with-resources closes the downloaded stream after it is copied, whether or not
            // the upload succeeds.
            try (InputStream inputStream = inputStreamResource.getInputStream()) {
                // Buffering to a temp file gives the upload a file-backed resource whose length is
                // known before upload.
                tempFile = Files.createTempFile(UUID.randomUUID().toString(), null);
                Files.copy(inputStream, tempFile, StandardCopyOption.REPLACE_EXISTING);
                FileStoProcessParam destStoProcessParam =
                        new FileStoProcessParam.UploadBuilder(destStoRuleMatchDto)
                                .setFileResource(new FileSystemResource(tempFile))
                                .setEmployeeId(targetEmployeeId)
                                .setTenantKey(targetTenantKey)
                                .build();
                // The size is measured from the temp file, for example 0 when the source file is
                // empty.
                destStoProcessParam.setFilesize(tempFile.toFile().length());

                FileWeaResult<FileStoProcessDto> destStoProcessDtoFileWeaResult =
                        fileStoChainManagerFactory.getInstance(FileSDkStorageChain.UPLOAD)
                                .doProcess(destStoProcessParam);
                stoProcessDto = getStoProcessDto(destStoProcessDtoFileWeaResult);
            } catch (Exception e) {
                // Any failure in buffering or upload is rethrown, which makes copyFile keep and
                // skip this file.
                throw new RuntimeException("simpleCopyFile create tmp file failed", e);
            } finally {
                // The temp file is deleted on success and on failure, and a failed delete is only
                // logged so it cannot hide the copy result.
                try {
                    if (tempFile != null) {
                        Files.delete(tempFile);
                    }
                } catch (Exception e) {
                    logger.error("\n >>>>>> simpleCopyFile delete temp file failed", e);
                }
            }
        }

        // 替换信息
        String targetFileUrl = stoProcessDto.getStorageUrl();
        // A new id is generated only after storage succeeded, so the id sequence is not used up by
        // failed copies.
        Long freshFileId = getFreshFileIdFun.apply(originFileObj.getId());
        originFileObj.setId(freshFileId);
        originFileObj.setUrl(targetFileUrl);
        originFileObj.setUploadTime(new Date());
        // The copy now belongs to the lowercased target tenant, which saveFileObj persists with
        // the new id and URL.
        originFileObj.setTenantKey(targetTenantKey);

        return originFileObj;
    }

    @Override
    public void uploadStaticResource(String tenantKey, Map<ResourceUploadParam, byte[]> staticByteMap) {
        // A null map is treated as empty, and null byte arrays are dropped before wrapping.
        staticByteMap = Optional.ofNullable(staticByteMap).orElse(Maps.newHashMapWithExpectedSize(0));
        Map<ResourceUploadParam, Resource> staticResourceMap = staticByteMap
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, entry ->
                        new ByteArrayResource(entry.getValue()), (a, b) -> b));

        // The remaining entries go to the Resource overload as one batch.
        uploadStaticResource(staticResourceMap, tenantKey);
    }

    @Override
    public void uploadStaticResource(Map<ResourceUploadParam, Resource> staticResourceMap, String tenantKey) {
        // Runs the batch upload as the tenant's default employee, whatever user is logged in.
        SimpleEmployee employee = weaUserUtil.getDefaultEmployee(tenantKey);

        FileStoProcessParam fileStoProcessParam = new FileStoProcessParam();
        fileStoProcessParam.setEmployee(employee);
        fileStoProcessParam.setTenantKey(tenantKey);
        fileStoProcessParam.setStaticResourceMap(staticResourceMap);
        // 批量上传
        FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                fileStoChainManagerFactory.getInstance(FileSDkStorageChain.BATCH_STATIC_UPLOAD)
                        .doProcess(fileStoProcessParam);
        // Called only so a failed batch throws; the returned DTO is discarded.
        getStoProcessDto(stoProcessDtoFileWeaResult);
    }

    @Override
    public Map<FileStoStaticResourceDLParam, String> deleteStaticResource(
            List<FileStoStaticResourceDLParam> staticResourceDLParamList, String tenantKey) {
        SimpleEmployee employee = weaUserUtil.getDefaultEmployee(tenantKey);

        FileStoProcessParam fileStoProcessParam = new FileStoProcessParam();
        fileStoProcessParam.setEmployee(employee);
        fileStoProcessParam.setTenantKey(tenantKey);
        fileStoProcessParam.setDlStaticResourceList(staticResourceDLParamList);
        // 批量删除
        FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult =
                fileStoChainManagerFactory.getInstance(FileSDkStorageChain.BATCH_STATIC_DELETE)
                        .doProcess(fileStoProcessParam);
        FileStoProcessDto stoProcessDto = getStoProcessDto(stoProcessDtoFileWeaResult);

        // Returns the entries the chain reports as failed deletes, or an empty map when none are
        // reported.
        return Optional.ofNullable(stoProcessDto.getBatchDeleteStaticFailedMap())
                .orElse(Maps.newHashMapWithExpectedSize(0));
    }

    @Override
    public List<FileKeyParam> batchDeleteFile(List<StorageParam> storageParamList) {
        // Returns an empty list for null or empty input without calling the storage service.
        if (CollectionUtils.isEmpty(storageParamList)) {
            return new ArrayList<>();
        }
        List<FileKeyParam> result = new ArrayList<>();
        for (StorageParam storageParam : storageParamList) {
            // Each parameter is deleted independently, so one failure is logged and skipped, and
            // the result lists keys only from successful calls.
            try {
                List<FileKeyParam> fileKeyParams = storageManagerService.batchDeleteFile(storageParam);
                result.addAll(fileKeyParams);
            } catch (Exception e) {
                logger.error("batchDeleteFile error: ", e);
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> deleteFolderByPath(StorageParam storageParam) {
        // Passes straight to the storage service with no rule matching or chain.
        return storageManagerService.deleteFileFolder(storageParam);
    }

    /**
     * <pre>
     * 1.说明：上传附件，返回url等附件信息
     *   逻辑：按规则匹配相关信息，来判断是存储到哪一个规则存储中
     * </pre>
     *
     * @param resource       待保存的文件
     * @param storeHandelInfo 上传处理信息
     * @return 存储结果
     */
    private StoreResults storeFile(Resource resource, StoreHandelInfo storeHandelInfo) {
        // storeHandelInfo and its employee must be non-null, since both are dereferenced before
        // any storage work.
        logger.info("start storage ：storeHandelInfo={}", storeHandelInfo.toString());
        //1.筛选出组装的的目标对象
        SimpleEmployee simpleEmployee = storeHandelInfo.getSimpleEmployee();
        StoreInfoParam storeInfoParam = new StoreInfoParam(storeHandelInfo);
        Long folderId = storeInfoParam.getFolderId();
        Long size = storeInfoParam.getSize();
        String fileName = storeInfoParam.getFileName();
        //2.匹配存储规则
        Long employeeId = simpleEmployee.getEmployeeId();
        String storageUrl = storeInfoParam.getStorageUrl();
        // The tenant comes from the employee, not from the upload parameters, and is lowercased,
        // with null becoming "".
        String tenantKey = Optional.ofNullable(simpleEmployee.getTenantKey()).map(String::toLowerCase).orElse("");
        String module = storeInfoParam.getModule();
        StoRuleMatchParam stoRuleMatchParam = new StoRuleMatchParam.MatchBuilder()
                .setEmployeeId(employeeId)
                .extModule(module)
                .setTenantKey(tenantKey)
                .extFolderId(folderId)
                .build();
        // Unlike the read paths, the match result is passed to the builder as returned.
        StoRuleMatchDto stoRuleMatchDto = fileStoRuleMatchClient.match(stoRuleMatchParam);
        //3.拼装文件处理的入参
        FileStoProcessParam fileStoProcessParam = new FileStoProcessParam.UploadBuilder(stoRuleMatchDto)
                .setTenantKey(tenantKey)
                .setFileResource(resource)
                .setEmployeeId(employeeId)
                .extFilename(fileName)
                .extStorageUrl(storageUrl)
                .build();
        // The declared size is taken from StoreInfoParam, not measured from the resource.
        fileStoProcessParam.setFilesize(size);
        //4.处理文件的相关信息
        FileWeaResult<FileStoProcessDto> fileStoProcessDtoFileWeaResult =
                fileStoChainManagerFactory.getInstance(FileSDkStorageChain.UPLOAD).doProcess(fileStoProcessParam);
        // Throws when the upload chain fails, so a returned StoreResults always comes from a
        // successful status.
        FileStoProcessDto stoProcessDto = getStoProcessDto(fileStoProcessDtoFileWeaResult);

        return stoProcessDto.getStoreResults();
    }




    /**
    * 获取文件处理的结果，存在为空的兼容处理
    * @param stoProcessDtoFileWeaResult 文件处理的结果
     * @return com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto 文件处理的结果
    */
    public static FileStoProcessDto getStoProcessDto(FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult) {
        // A failure with a throwable is wrapped with the throwable as cause, and a failure without
        // one throws with the chain's message.
        if (!stoProcessDtoFileWeaResult.isStatus()) {
            Throwable throwable = stoProcessDtoFileWeaResult.getThrowable();
            if (throwable != null) {
                throw new RuntimeException("CommonFileStorage failed", throwable);
            }

            String msg = stoProcessDtoFileWeaResult.getMsg();
            throw new RuntimeException(msg);
        }

        FileStoProcessDto stoProcessDto = stoProcessDtoFileWeaResult.getData();
        // On success with no payload an empty DTO is returned, so callers can call getters without
        // a null check, though the getters may still return null.
        return Optional.ofNullable(stoProcessDto).orElse(new FileStoProcessDto());
    }

    private String uploadFile(Resource resource, String tenantKey, long size) {
        // 如果拿不到具体员工信息则，设置为当前系统
        SimpleEmployee employee = UserContext.getCurrentUser();
        // With no current user the default public employee acts and gets the tenantKey. A current
        // user keeps its own tenant, which storeFile then uses for matching.
        if (employee == null) {
            employee = weaUserUtil.getDefaultPublic();
            employee.setTenantKey(tenantKey);
        }

        // The size and tenant are set on the upload parameters, so storeFile reads them back
        // through StoreInfoParam.
        RemoteUploadParam remoteUploadParam = new RemoteUploadParam("", "", "");
        remoteUploadParam.setSize(size);
        remoteUploadParam.setTenantKey(tenantKey);
        StoreHandelInfo storeHandelInfo = new StoreHandelInfo(employee, remoteUploadParam);
        StoreResults storeResults = storeFile(resource, storeHandelInfo);
        return storeResults.getFileUrl();
    }

    private String uploadFile(Resource resource, String tenantKey, String url, long size) {
        // A blank url is rejected before any user lookup or storage call.
        if (StringUtils.isBlank(url)) {
            throw new RuntimeException("url is null");
        }
        // 如果拿不到具体员工信息则，设置为当前系统
        SimpleEmployee employee = UserContext.getCurrentUser();
        // Unlike the no-url variant, the default employee's tenant is not overwritten here, so
        // storeFile matches with that employee's own tenant key.
        if (employee == null) {
            employee = weaUserUtil.getDefaultPublic();
        }

        RemoteUploadParam remoteUploadParam = new RemoteUploadParam("", "", "");
        remoteUploadParam.setUrl(url);
        remoteUploadParam.setSize(size);
        remoteUploadParam.setTenantKey(tenantKey);
        StoreHandelInfo storeHandelInfo = new StoreHandelInfo(employee, remoteUploadParam);
        StoreResults storeResults = storeFile(resource, storeHandelInfo);
        return storeResults.getFileUrl();
    }

    /**
     * 生成临时文件存储的路径
     */
    public static String createPathTenantKey(String tenantKey, String customPath, String tempSource) {
        // Builds the key as the fixed root, then the processed tempSource, then the processed
        // tenantKey, each segment only when not blank, and finally lowercases everything.
        String path = "weaTempFiles";
        if (StringUtils.isNotBlank(tempSource)) {
            path +=  StorageUtils.processEndPointSlash(tempSource);
        }

        if (StringUtils.isNotBlank(tenantKey)) {
            path += StorageUtils.processEndPointSlash(tenantKey);
        }

        return path.toLowerCase();
    }

    /**
     * Matches the default rule, using the temp path as the tenant key and the default public
     * employee as owner.
     */
    private String storeOnUpload(UploadParam uploadParam, String pathTenantKey, Resource resource, Long filesize) {
        // 默认规则进行匹配
        StoRuleMatchParam stoRuleMatchParam = new StoRuleMatchParam.MatchBuilder()
                .extDefaultRule(true).setTenantKey(pathTenantKey)
                .setEmployeeId(weaUserUtil.getDefaultPublic().getEmployeeId()).build();
        StoRuleMatchDto match = fileStoRuleMatchClient.match(stoRuleMatchParam);

        // Must run before the upload builder, because it rewrites the absolute path inside the
        // match object that the builder receives.
        handlerCustomPath(uploadParam, pathTenantKey, match);

        //3.拼装文件处理的入参
        FileStoProcessParam fileStoProcessParam = new FileStoProcessParam.UploadBuilder(match)
                .setTenantKey(pathTenantKey)
                .setFileResource(resource)
                .setEmployeeId(weaUserUtil.getDefaultPublic().getEmployeeId())
                .build();
        fileStoProcessParam.setFilesize(filesize);

        FileWeaResult<FileStoProcessDto> fileStoProcessDtoFileWeaResult =
                fileStoUploadProcess.doProcess(fileStoProcessParam);
        FileStoProcessDto stoProcessDto = getStoProcessDto(fileStoProcessDtoFileWeaResult);

        String url = stoProcessDto.getStorageUrl();
        // FastDFS storage URLs get the "FASTDFS" prefix, so the returned path differs from the raw
        // storage URL for that storage.
        if (Objects.equals(match.getFileStorage().getStorageKey(), FileStorage.FASTDFS_STORE.getStorageKey())) {
            url = FASTDFS + StorageUtils.processEndPointSlash(url);
        }
        // The result is the rule's absolute path joined with the URL, with leading backslashes
        // removed.
        String path = match.getStorageAbsolutePath() + StorageUtils.processEndPointSlash(url);
        return StorageUtils.filterBeginBackwardSlashes(path);
    }

    private void handlerCustomPath(UploadParam uploadParam, String pathTenantKey, StoRuleMatchDto match) {
        String customPath = uploadParam.getCustomPath();
        if (StringUtils.isBlank(customPath)) {
            return;
        }
        String storageAbsolutePath = match.getStorageConfigInfo().getStorageAbsolutePath();
        // String.split treats pathTenantKey as a regular expression and drops trailing empty
        // strings, so a key at the very end yields one part.
        String[] pathStrs = storageAbsolutePath.split(pathTenantKey);
        String filePath;
        // With one part the key was not found inside the path (or ends it), so customPath is
        // appended to the whole absolute path.
        if (pathStrs.length == 1) {
            // 拼接路径
            filePath = (storageAbsolutePath + StorageUtils.processEndPointSlash(customPath));
        } else if (pathStrs.length == 2) {
            // With two parts everything after the key is replaced, for example "base/KEY/old" and
            // key "KEY" become "base/" plus the processed "KEY" and customPath.
            filePath = pathStrs[0] + StorageUtils.processEndPointSlash(pathTenantKey)
                    + StorageUtils.processEndPointSlash(customPath);
        } else {
            // When the key occurs more than once, the absolute path is left unchanged.
            filePath = storageAbsolutePath;
        }
        // 自定义文件夹替换原来的地址
        match.getStorageConfigInfo().setStorageAbsolutePath(StorageUtils.processEndPointSlash(filePath));
    }
}
