/*
 * Gathers the state of one file as it moves through storage processing. It holds source details
 * such as size, name, tenant and resource, plus the results of each step: rule match, rule check,
 * encryption or decryption, compression, storage, static-resource storage and failed static
 * deletions. Every field is a plain property filled by setters, so which fields are populated
 * depends on which steps the caller has run. convertToStorageFileDto passes nine of the basic
 * fields on to a StorageFileDto.
 */
package com.zalmevel.file.ud.dto.storage.process;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.storage.info.StorageFileDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.Map;

import org.springframework.core.io.Resource;

/**
 * 文件处理信息
 */
public class FileStoProcessDto {
    /**
     * Builds a new StorageFileDto on each call and renames three fields on the way: storageUrl
     * becomes fileUrl, storageAbsolutePath becomes filePath and tenantKey becomes
     * currentTenantKey. It does not carry destStorageUrl, ossFilePo, fileResource or any step
     * result, so a receiver that needs those must read them from this object. Unset fields pass
     * through as null, and md5Change as false.
     */
    public StorageFileDto convertToStorageFileDto() {
        StorageFileDto storageFileDto = new StorageFileDto();
        storageFileDto.setEmployeeId(employeeId);
        storageFileDto.setFileUrl(storageUrl);
        storageFileDto.setFileSize(filesize);
        storageFileDto.setFileName(filename);
        storageFileDto.setMd5Change(md5Change);
        storageFileDto.setFileStorage(fileStorage);
        storageFileDto.setFileProcessingType(fileProcessingType);
        storageFileDto.setFilePath(storageAbsolutePath);
        storageFileDto.setCurrentTenantKey(tenantKey);
        return storageFileDto;
    }

    /**
     * 目标存储映射
     */
    private String destStorageUrl;
    /**
     * Copied by convertToStorageFileDto together with storageUrl, filesize, filename, md5Change,
     * fileStorage, fileProcessingType, storageAbsolutePath and tenantKey.
     */
    private Long employeeId;
    /**
     * Not copied by convertToStorageFileDto, so ossFilePo stays on this instance only.
     */
    private OSSFilePo ossFilePo;
    private String storageUrl;
    private Long filesize;
    private String filename;
    /**
     * Primitive, so it reads false until set, unlike the boxed flags in the step-result DTOs; the
     * conversion therefore always passes a value, never null.
     */
    private boolean md5Change;
    private FileStorage fileStorage;
    private String fileProcessingType;
    private String storageAbsolutePath;
    private String tenantKey;
    /**
     * Not passed on by convertToStorageFileDto, so the file content is reachable only through
     * getFileResource.
     */
    private Resource fileResource;
    /**
     * 存储匹配信息
     */
    private com.zalmevel.file.ud.storage.match.StoRuleMatchDto stoRuleMatchDto;
    /**
     * 存储校验器执行结果
     */
    private StoWithRuleDto stoWithRuleDto;
    /**
     * 存储加解密结果
     */
    private FileStoEncDecDto fileStoEncDecDto;
    /**
     * 文件存储压缩结果
     */
    private FileStoCompressDto fileStoCompressDto;

    /**
     * 存储结果
     */
    private StoreResults storeResults;
    /**
     * 文件存储静态资源结果
     */
    private FileStoStaticResourceDto fileStoStaticResourceDto;
    /**
     * 批量删除静态资源存储失败文件信息
     */
    private Map<FileStoStaticResourceDLParam, String> batchDeleteStaticFailedMap;


    //getter/setter

    public String getDestStorageUrl() {
        return destStorageUrl;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public OSSFilePo getOssFilePo() {
        return ossFilePo;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public Long getFilesize() {
        return filesize;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isMd5Change() {
        return md5Change;
    }

    public FileStorage getFileStorage() {
        return fileStorage;
    }

    public String getFileProcessingType() {
        return fileProcessingType;
    }

    public String getStorageAbsolutePath() {
        return storageAbsolutePath;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public Resource getFileResource() {
        return fileResource;
    }

    /**
     * Returns the same StoRuleMatchDto type as the field's fully qualified declaration, the type
     * the FileStoEncDecParam builders take in their constructors.
     */
    public StoRuleMatchDto getStoRuleMatchDto() {
        return stoRuleMatchDto;
    }

    public StoWithRuleDto getStoWithRuleDto() {
        return stoWithRuleDto;
    }

    public FileStoEncDecDto getFileStoEncDecDto() {
        return fileStoEncDecDto;
    }

    public FileStoCompressDto getFileStoCompressDto() {
        return fileStoCompressDto;
    }

    public StoreResults getStoreResults() {
        return storeResults;
    }

    public FileStoStaticResourceDto getFileStoStaticResourceDto() {
        return fileStoStaticResourceDto;
    }

    /**
     * Returns the stored map itself rather than a copy, so changes made through it are seen by
     * this object; it is null until setBatchDeleteStaticFailedMap is called.
     */
    public Map<FileStoStaticResourceDLParam, String> getBatchDeleteStaticFailedMap() {
        return batchDeleteStaticFailedMap;
    }

    public void setDestStorageUrl(String destStorageUrl) {
        this.destStorageUrl = destStorageUrl;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setOssFilePo(OSSFilePo ossFilePo) {
        this.ossFilePo = ossFilePo;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMd5Change(boolean md5Change) {
        this.md5Change = md5Change;
    }

    public void setFileStorage(FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    public void setFileProcessingType(String fileProcessingType) {
        this.fileProcessingType = fileProcessingType;
    }

    public void setStorageAbsolutePath(String storageAbsolutePath) {
        this.storageAbsolutePath = storageAbsolutePath;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public void setFileResource(Resource fileResource) {
        this.fileResource = fileResource;
    }

    public void setStoRuleMatchDto(StoRuleMatchDto stoRuleMatchDto) {
        this.stoRuleMatchDto = stoRuleMatchDto;
    }

    public void setStoWithRuleDto(StoWithRuleDto stoWithRuleDto) {
        this.stoWithRuleDto = stoWithRuleDto;
    }

    public void setFileStoEncDecDto(FileStoEncDecDto fileStoEncDecDto) {
        this.fileStoEncDecDto = fileStoEncDecDto;
    }

    public void setFileStoCompressDto(FileStoCompressDto fileStoCompressDto) {
        this.fileStoCompressDto = fileStoCompressDto;
    }

    public void setStoreResults(StoreResults storeResults) {
        this.storeResults = storeResults;
    }

    public void setFileStoStaticResourceDto(FileStoStaticResourceDto fileStoStaticResourceDto) {
        this.fileStoStaticResourceDto = fileStoStaticResourceDto;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map also show
     * here.
     */
    public void setBatchDeleteStaticFailedMap(Map<FileStoStaticResourceDLParam, String> batchDeleteStaticFailedMap) {
        this.batchDeleteStaticFailedMap = batchDeleteStaticFailedMap;
    }
}
