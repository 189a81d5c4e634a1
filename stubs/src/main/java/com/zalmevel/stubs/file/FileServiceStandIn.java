/* Stand-in for the platform's file service: file records, storage info and temp edit versions kept in memory
 * (handed out as copies, as over RPC), file settings from stubs.file-set.* and the tenant's used space, static links and image files. */
package com.zalmevel.stubs.file;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.eteams.file.client.file.FileEditTempVersion;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.file.ImageFile;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.FileInfoParam;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.eteams.file.client.remote.FileDownloadClient;
import com.zalmevel.eteams.file.client.remote.FilePermissionClientService;
import com.zalmevel.eteams.file.client.remote.ImagefileClientService;
import com.zalmevel.eteams.file.client.remote.RemoteUploadService;
import com.zalmevel.eteams.file.client.remote.ThirdEncryptionOrDecryption;
import com.zalmevel.eteams.file.client.remote.UploadClientService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.stubs.storage.LocalStorageController;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageParam;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

@Service
public class FileServiceStandIn implements FileClientService, UploadClientService, FilePermissionClientService,
        FileDownloadClient, RemoteUploadService, ThirdEncryptionOrDecryption, ImagefileClientService {

    private final Map<Long, FileObj> files = new ConcurrentHashMap<>();
    private final Map<Long, FileStorageInfo> storageInfos = new ConcurrentHashMap<>();
    /** by file url */
    private final Map<String, StoreResults> storeResults = new ConcurrentHashMap<>();
    private final Map<Long, List<FileEditTempVersion>> tempVersions = new ConcurrentHashMap<>();

    @Value("${local.download.IntranetHost:}")
    private String intranetHost;
    @Value("${stubs.file-set.tenant-space:-1}")
    private String tenantSpace;
    @Value("${stubs.file-set.sys-max-single-upload-size:1024}")
    private String sysMaxSingleUploadSize;
    @Value("${stubs.file-set.folder-max-single-upload-size:}")
    private String folderMaxSingleUploadSize;
    @Value("${stubs.file-set.sys-file-encryption:#{null}}")
    private Boolean sysFileEncryption;
    @Value("${stubs.file-set.sys-local-storage-compress:#{null}}")
    private Boolean sysLocalStorageCompress;
    @Value("${stubs.file-set.allowed-formats:}")
    private List<String> allowedFormats;
    @Value("${stubs.file-set.third-encryption:false}")
    private boolean thirdEncryption;
    @Value("${stubs.file-set.preview-enable:false}")
    private boolean previewEnable;

    // ---------------- FileClientService ----------------

    @Override
    public FileObj getById(Long id) {
        return id == null ? null : SerializationUtils.clone(files.get(id));
    }

    @Override
    public FileObj get(Long id) {
        return getById(id);
    }

    @Override
    public List<FileObj> getByIdsParam(List<Long> ids, FileInfoParam param) {
        return ids.stream().map(this::getById).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public WeaResult<FileObj> getFileObjCrossById(Long id) {
        return WeaResult.success(getById(id));
    }

    @Override
    public FileEditTempVersion getFileEditTempVersion(String id, Integer version) {
        return tempVersions.getOrDefault(Long.valueOf(id), Collections.emptyList()).stream()
                .filter(v -> Objects.equals(v.getVersion(), version)).findFirst().map(SerializationUtils::clone).orElse(null);
    }

    @Override
    public Long getStaticFileByUrl(String path, String url) {
        return storageInfos.values().stream()
                .filter(info -> Objects.equals(info.getFilePath(), path) && info.getFileobjId() != null)
                .filter(info -> Objects.equals(info.getFileUrl(), url)
                        || Optional.ofNullable(files.get(info.getFileobjId())).filter(f -> Objects.equals(f.getUrl(), url)).isPresent())
                .map(FileStorageInfo::getFileobjId).findFirst().orElse(null);
    }

    @Override
    public void save(FileObj fileObj) {
        if (fileObj.getId() == null) {
            fileObj.setId(IdGenerator.generate());
        }
        files.put(fileObj.getId(), SerializationUtils.clone(fileObj));
    }

    @Override
    public void saveAttsList(List<FileObj> fileObjs) {
        fileObjs.forEach(this::save);
    }

    @Override
    public void saveStorageInfo(FileStorageInfo storageInfo) {
        if (storageInfo.getId() == null) {
            storageInfo.setId(IdGenerator.generate());
        }
        storageInfos.put(storageInfo.getId(), SerializationUtils.clone(storageInfo));
    }

    @Override
    public void update(FileObj fileObj) {
        files.put(fileObj.getId(), SerializationUtils.clone(fileObj));
    }

    @Override
    public void updateFileObj(String key, long size, Long userId, FileObj fileObj) {
        fileObj.setUrl(key);
        fileObj.setSize(size);
        fileObj.setUploadEmployeeId(userId);
        fileObj.setUploadTime(new Date());
        update(fileObj);
    }

    @Override
    public void updateFileObjAndSaveOld(String key, long size, Long userId, FileObj fileObj) {
        FileObj old = files.get(fileObj.getId());
        if (old != null) {
            List<FileEditTempVersion> versions = tempVersions.computeIfAbsent(old.getId(), id -> new CopyOnWriteArrayList<>());
            FileEditTempVersion version = new FileEditTempVersion();
            version.setFileId(old.getId());
            version.setVersion(versions.size() + 1);
            version.setFileUrl(old.getUrl());
            version.setFileSize(old.getSize());
            version.setTenantKey(old.getTenantKey());
            versions.add(version);
        }
        updateFileObj(key, size, userId, fileObj);
    }

    @Override
    public List<StorageParam> deleteFileObjWithAllInfoByIdList(List<Long> ids) {
        List<String> urls = new ArrayList<>();
        for (Long id : ids) {
            FileObj fileObj = files.remove(id);
            if (fileObj != null) {
                urls.add(fileObj.getUrl());
            }
            tempVersions.getOrDefault(id, Collections.emptyList()).forEach(v -> urls.add(v.getFileUrl()));
            tempVersions.remove(id);
            storageInfos.values().removeIf(info -> Objects.equals(info.getFileobjId(), id));
        }
        return urls.stream().filter(StringUtils::isNotBlank).distinct().map(url -> {
            StoreResults stored = storeResults.remove(url);
            FileKeyParam fileKeyParam = new FileKeyParam();
            fileKeyParam.setObjFileKey(url);
            fileKeyParam.setUrlSet(Collections.singleton(url));
            fileKeyParam.setStorageAbsolutePath(stored == null ? null : stored.getFilePath());
            StorageParam storageParam = new StorageParam();
            storageParam.setUrl(url);
            storageParam.setFileKeyParamList(Collections.singletonList(fileKeyParam));
            return storageParam;
        }).collect(Collectors.toList());
    }

    @Override
    public boolean getPreviewEnable() {
        return previewEnable;
    }

    @Override
    public boolean getPreviewEnableByPlug(Long employeeId, String plugKey) {
        return previewEnable;
    }

    // ---------------- UploadClientService ----------------

    @Override
    public FileObj remoteUploadSaveData(SimpleEmployee employee, String contentType, RemoteUploadParam param) {
        FileObj fileObj = new FileObj();
        fileObj.setId(IdGenerator.generate());
        fileObj.setEncryptId(Base64.getUrlEncoder().encodeToString(String.valueOf(fileObj.getId()).getBytes()));
        fileObj.setModule(EnumUtils.getEnum(EntityType.class, param.getModule()));
        fileObj.setRefId(param.getRefId());
        fileObj.setSecLevel(param.getSecretLevel());
        fileObj.setSecretLevelValidity(param.getSecretLevelValidity());
        fileObj.setCreateTime(new Date());
        fill(fileObj, employee, contentType, param.getName(), param.getSize(), param.getUrl(), param.getTenantKey(), param.getStoreResults());
        return fileObj;
    }

    @Override
    public FileObj remoteUploadSaveData(Long employeeId, String contentType, RemoteUploadParam param) {
        return remoteUploadSaveData(employee(employeeId), contentType, param);
    }

    @Override
    public FileObj remoteReUploadSaveData(SimpleEmployee employee, String contentType, RemoteReUploadParam param) {
        FileObj fileObj = getById(param.getOldFileId());
        if (fileObj == null) {
            throw new IllegalArgumentException("file not found: " + param.getOldFileId());
        }
        fill(fileObj, employee, contentType, param.getName(), param.getSize(), param.getUrl(), param.getTenantKey(), param.getStoreResults());
        return fileObj;
    }

    @Override
    public FileObj remoteReUploadSaveData(Long employeeId, String contentType, RemoteReUploadParam param) {
        return remoteReUploadSaveData(employee(employeeId), contentType, param);
    }

    private static SimpleEmployee employee(Long employeeId) {
        SimpleEmployee employee = new SimpleEmployee();
        employee.setId(employeeId);
        return employee;
    }

    private void fill(FileObj fileObj, SimpleEmployee employee, String contentType, String name, Long size, String url,
                      String tenantKey, StoreResults results) {
        String type = StringUtils.defaultIfBlank(contentType, URLConnection.guessContentTypeFromName(name));
        boolean image = type != null && type.startsWith("image/");
        fileObj.setName(name);
        fileObj.setExtName(FilenameUtils.getExtension(name));
        fileObj.setType(type);
        fileObj.setImage(image);
        fileObj.setImg(image ? "1" : "0");
        fileObj.setSize(size);
        fileObj.setUrl(url);
        fileObj.setTenantKey(StringUtils.defaultIfBlank(employee.getTenantKey(), tenantKey));
        fileObj.setEmployeeId(employee.getEmployeeId());
        fileObj.setUploadEmployeeId(employee.getEmployeeId());
        fileObj.setUploadUserName(StringUtils.defaultIfBlank(employee.getName(), employee.getUsername()));
        fileObj.setUploadTime(new Date());
        fileObj.setFileVersionId(IdGenerator.generate());
        update(fileObj);
        if (results != null) {
            saveStorageInfo(results);
        }
    }

    @Override
    public void saveStorageInfo(StoreResults results) {
        if (StringUtils.isNotBlank(results.getFileUrl())) {
            storeResults.put(results.getFileUrl(), SerializationUtils.clone(results));
        }
    }

    @Override
    public StoreResults getStorageInfo(StoreResults query) {
        return query.getFileUrl() == null ? null : SerializationUtils.clone(storeResults.get(query.getFileUrl()));
    }

    // ---------------- settings, links, checks, images ----------------

    @Override
    public FileSetRpcDto getAllFileSetValue(Long employeeId, Long docId, Long folderId) {
        FileSetRpcDto dto = new FileSetRpcDto();
        dto.setTenantSpace(tenantSpace);
        // used space of the caller's tenant, in MB like tenantSpace
        String tenantKey = TenantRpcContext.getCurrentTenantKey();
        long used = files.values().stream().filter(f -> Objects.equals(f.getTenantKey(), tenantKey) && f.getSize() != null)
                .mapToLong(FileObj::getSize).sum();
        dto.setHasUserSpace(String.valueOf(used / (1024 * 1024)));
        dto.setSysMaxSingleUploadSize(sysMaxSingleUploadSize);
        dto.setFolderMaxSingleUploadSize(folderId == null ? null : folderMaxSingleUploadSize);
        dto.setSysFileEncryption(sysFileEncryption);
        dto.setSysLocalStorageCompress(sysLocalStorageCompress);
        dto.setAllowedFormats(allowedFormats);
        return dto;
    }

    @Override
    public void checkFileFormat(String name, FileSetRpcDto fileSet) {
        List<String> allowed = fileSet.getAllowedFormats();
        if (!allowed.isEmpty() && allowed.stream().noneMatch(FilenameUtils.getExtension(name)::equalsIgnoreCase)) {
            throw new IllegalArgumentException("file type not allowed: " + name);
        }
    }

    @Override
    public boolean thirdEncryptionOrDecryptionFileEnable(String tenantKey) {
        return thirdEncryption;
    }

    @Override
    public Map<String, Object> getResourceLoadLink(String filePath, String fileName, String appId) {
        // filePath: folder of the resource in the static storage (e.g. visitstatic/<env>/<module>/<allPath>), fileName: its name
        String path = StringUtils.strip(filePath, "/") + (StringUtils.isBlank(fileName) ? "" : "/" + fileName);
        return Collections.singletonMap("loadLink", StringUtils.removeEnd(intranetHost, "/") + LocalStorageController.STATIC_PATH + UriUtils.encodePath(path, StandardCharsets.UTF_8));
    }

    @Override
    public List<ImageFile> getImageFileByImageIdList(List<Long> ids) {
        return getByIdsParam(ids, null).stream().filter(FileObj::isImage).map(fileObj -> {
            ImageFile imageFile = new ImageFile();
            imageFile.setId(fileObj.getId());
            imageFile.setName(fileObj.getName());
            imageFile.setUrl(fileObj.getUrl());
            imageFile.setSize(fileObj.getSize());
            return imageFile;
        }).collect(Collectors.toList());
    }
}
