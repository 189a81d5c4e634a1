/*
 * Holds the inputs of one storage operation in a single mutable FileStoProcessParam. Each kind of
 * operation has a nested builder that fills in only the fields that builder exposes. The builders
 * that extend StoBaseBuilder get their instance through initInstance. They take a StoRuleMatchDto
 * in their constructor and store it before any setter runs. The three static-resource builders
 * create the instance themselves and set no match dto. Every builder setter writes straight into
 * that one instance and returns the builder for chaining, so the finished object reflects every
 * call made so far.
 */
package com.zalmevel.file.ud.dto.storage.process;

import com.zalmevel.eteams.file.client.annotation.GsonExcludeField;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.core.io.Resource;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class FileStoProcessParam extends StoBaseParam {
    /**
     * Among the builders here, only PreSignedUrlBuilder sets this.
     */
    private Date expiration;
    /**
     * Set by DownloadBuilder, PreSignedUrlBuilder and CompletePartUploadBuilder, while
     * UploadBuilder sets the inherited employeeId instead.
     */
    @GsonExcludeField
    private SimpleEmployee employee;
    /**
     * Only PreSignedUrlBuilder.extSecLevel sets this.
     */
    private String secLevel;
    private Boolean createFileDoc;

    private StoWithRuleDto stoWithRuleDto;
    private String targetTenantKey;
    private String oldStorageUrl;
    /**
     * Both this and responseHeaderSettings below are set only through PreSignedUrlBuilder's ext
     * methods.
     */
    private String operateOption;
    private ResponseHeaderSettings responseHeaderSettings;
    /**
     * Only CopyBuilder sets this, next to the source storageUrl.
     */
    private String destStorageAbsolutePath;
    /**
     * UploadPartBuilder and CompletePartUploadBuilder both set uploadId, but only
     * UploadPartBuilder sets chunk and chunkSize.
     */
    private String uploadId;
    private Integer chunk;
    private Long chunkSize;
    private Long folderId;
    private Long refId;

    /**
     * DeleteStaticBuilder and UploadStaticBuilder both set staticAllPath, staticFilePath and
     * contentType, while no builder here sets staticPath or contentDispositionFlag.
     */
    private String staticAllPath;
    private String staticFilePath;
    private String contentType;
    private String staticPath;
    private Boolean contentDispositionFlag;

    /**
     * No builder in this class sets any of these fields, so they are filled only through the
     * generated setters.
     */
    private FileStoCompressDto fileStoCompressDto;
    private FileStoEncDecDto fileStoEncDecDto;
    private StoreResults storeResults;
    private OSSFilePo ossFilePo;
    private Map<ResourceUploadParam, Resource> staticResourceMap;
    private List<FileStoStaticResourceDLParam> dlStaticResourceList;
    private FileStoStaticResourceDto fileStoStaticResourceDto;
    private Map<FileStoStaticResourceDLParam, String> batchDeleteStaticFailedMap;

    /**
     * Passes the same key and class straight to StoBaseParam and adds no behavior, and the
     * caller's clazz decides the returned type T.
     */
    @Override
    public <T> T getValueFromExtMap(String paramKey, Class<T> clazz) {
        return super.getValueFromExtMap(paramKey, clazz);
    }

    /**
     * Prepares a download with the match dto, storage URL, tenant key and employee object.
     */
    public static class DownloadBuilder extends StoBaseBuilder<FileStoProcessParam> {
        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }

        /**
         * Stores the match dto as given, null included, before any setter is called.
         */
        public DownloadBuilder(final StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public DownloadBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public DownloadBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public DownloadBuilder setEmployee(final SimpleEmployee employee) {
            this.instance.setEmployee(employee);
            return this;
        }
    }

    /**
     * Prepares a copy from the source storageUrl to destStorageAbsolutePath, and no tenant or
     * employee can be set through it.
     */
    public static class CopyBuilder extends StoBaseBuilder<FileStoProcessParam> {
        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }

        public CopyBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public CopyBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public CopyBuilder setDestStorageAbsolutePath(final String destStorageAbsolutePath) {
            this.instance.setDestStorageAbsolutePath(destStorageAbsolutePath);
            return this;
        }
    }

    /**
     * Every value passed to this builder goes into the shared instance, and its own private fields
     * are not assigned by any method shown.
     */
    @Getter
    public static class PreSignedUrlBuilder extends StoBaseBuilder<FileStoProcessParam> {
        private String storageUrl;
        private SimpleEmployee employee;
        private String secLevel;
        private ResponseHeaderSettings responseHeaderSettings;
        private String operateOption;
        private String tenantKey;
        private Date expiration;
        private String filename;

        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }

        public PreSignedUrlBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        /**
         * Writes the filename field inherited from StoBaseParam.
         */
        public PreSignedUrlBuilder extFilename(final String filename) {
            this.instance.setFilename(filename);
            return this;
        }

        /**
         * The Date is stored by reference, so changing it after this call also changes the
         * instance.
         */
        public PreSignedUrlBuilder setExpiration(Date expiration) {
            this.instance.setExpiration(expiration);
            return this;
        }

        public PreSignedUrlBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public PreSignedUrlBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public PreSignedUrlBuilder setEmployee(final SimpleEmployee employee) {
            this.instance.setEmployee(employee);
            return this;
        }

        public PreSignedUrlBuilder extSecLevel(final String secLevel) {
            this.instance.setSecLevel(secLevel);
            return this;
        }

        public PreSignedUrlBuilder extResponseHeaderSettings(final ResponseHeaderSettings responseHeaderSettings) {
            this.instance.setResponseHeaderSettings(responseHeaderSettings);
            return this;
        }

        public PreSignedUrlBuilder extOperateOption(final String operateOption) {
            this.instance.setOperateOption(operateOption);
            return this;
        }
    }

    /**
     * Prepares a whole-file upload, which identifies the uploader by employeeId rather than by the
     * SimpleEmployee object the other builders use.
     */
    public static class UploadBuilder extends StoBaseBuilder<FileStoProcessParam> {
        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }

        public UploadBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public UploadBuilder extStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        /**
         * The resource goes into the inherited fileResource field, the same field that
         * UploadPartBuilder.setResource and UploadStaticBuilder's constructor use.
         */
        public UploadBuilder setFileResource(final Resource fileResource) {
            this.instance.setFileResource(fileResource);
            return this;
        }

        public UploadBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public UploadBuilder setEmployeeId(final Long employeeId) {
            this.instance.setEmployeeId(employeeId);
            return this;
        }

        public UploadBuilder extFilename(final String filename) {
            this.instance.setFilename(filename);
            return this;
        }

        /**
         * Stored as given, so a null or zero size passes through unchecked.
         */
        public UploadBuilder extFilesize(final Long filesize) {
            this.instance.setFilesize(filesize);
            return this;
        }
    }
    
    /**
     * Does not extend StoBaseBuilder, so the instance gets no StoRuleMatchDto and no tenant key
     * can be set, only module and filename.
     */
    @Getter
    public static class StaticUrlBuilder {
        private final FileStoProcessParam instance;
        private String module;
        private String filename;

        public StaticUrlBuilder() {
            this.instance = new FileStoProcessParam();
        }

        /**
         * Returns the same instance on every call, so a setter used after build also changes
         * objects already returned.
         */
        public FileStoProcessParam build () {
            return this.instance;
        }

        public StaticUrlBuilder setModule(final String module) {
            this.instance.setModule(module);
            return this;
        }

        public StaticUrlBuilder setFilename(final String filename) {
            this.instance.setFilename(filename);
            return this;
        }
    }
    
    /**
     * Works like StaticUrlBuilder, with its own instance, and adds filesize, contentType, both
     * static paths and tenant key.
     */
    @Getter
    public static class DeleteStaticBuilder {
        private final FileStoProcessParam instance;
        private String module;
        private Long filesize;
        private String filename;
        private String contentType;
        private String staticAllPath;
        private String staticFilePath;

        public DeleteStaticBuilder() {
            this.instance = new FileStoProcessParam();
        }

        /**
         * Like StaticUrlBuilder.build, this hands out the one shared instance rather than a copy.
         */
        public FileStoProcessParam build () {
            return this.instance;
        }

        public DeleteStaticBuilder setModule(final String module) {
            this.instance.setModule(module);
            return this;
        }

        public DeleteStaticBuilder setFilesize(final Long filesize) {
            this.instance.setFilesize(filesize);
            return this;
        }

        public DeleteStaticBuilder setFilename(final String filename) {
            this.instance.setFilename(filename);
            return this;
        }

        public DeleteStaticBuilder setContentType(final String contentType) {
            this.instance.setContentType(contentType);
            return this;
        }

        public DeleteStaticBuilder setStaticAllPath(final String staticAllPath) {
            this.instance.setStaticAllPath(staticAllPath);
            return this;
        }

        public DeleteStaticBuilder setStaticFilePath(final String staticFilePath) {
            this.instance.setStaticFilePath(staticFilePath);
            return this;
        }

        public DeleteStaticBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

    }
    
    /**
     * Same fields as DeleteStaticBuilder, but the file content is required up front by the
     * constructor.
     */
    @Getter
    public static class UploadStaticBuilder {
        private final FileStoProcessParam instance;
        private String module;
        private Long filesize;
        private String filename;
        private String contentType;
        private String staticAllPath;
        private String staticFilePath;

        /**
         * The resource is stored as fileResource at once, and a null resource is accepted without
         * a check.
         */
        public UploadStaticBuilder(final Resource resource) {
            this.instance = new FileStoProcessParam();
            this.instance.setFileResource(resource);
        }
        
        public FileStoProcessParam build () {
            return this.instance;
        }

        public UploadStaticBuilder setModule(final String module) {
            this.instance.setModule(module);
            return this;
        }

        public UploadStaticBuilder setFilesize(final Long filesize) {
            this.instance.setFilesize(filesize);
            return this;
        }

        public UploadStaticBuilder setFilename(final String filename) {
            this.instance.setFilename(filename);
            return this;
        }

        public UploadStaticBuilder setContentType(final String contentType) {
            this.instance.setContentType(contentType);
            return this;
        }

        public UploadStaticBuilder setStaticAllPath(final String staticAllPath) {
            this.instance.setStaticAllPath(staticAllPath);
            return this;
        }

        public UploadStaticBuilder setStaticFilePath(final String staticFilePath) {
            this.instance.setStaticFilePath(staticFilePath);
            return this;
        }

        public UploadStaticBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }
    }

    /**
     * Checks metadata by storage URL and can point the matched storage config at another bucket.
     */
    @Getter
    public static class MetadataExistBuilder extends StoBaseBuilder<FileStoProcessParam> {
        private String storageUrl;
        private String bucket;

        public MetadataExistBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public MetadataExistBuilder extBucket(final String bucket) {
            // If no match dto is set, orElse yields a new StoRuleMatchDto. orElse builds that
            // fallback on every call, but it is kept only when the existing dto is null.
            final StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(this.instance.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
            // The bucket is applied only when storage config info is present, and otherwise the
            // call silently leaves the bucket unchanged. For example, with a null match dto whose
            // new replacement has no config info, no bucket is set, yet the next line still stores
            // the new dto.
            Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo()).ifPresent(storageConfigInfo -> {
                storageConfigInfo.setBucket(bucket);
            });
            // Writes the dto back so that a null match dto is replaced. After this call
            // getStoRuleMatchDto() is never null, even when the bucket was not applied.
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
            return this;
        }

        public MetadataExistBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }
    }

    /**
     * Finishes a multipart upload identified by uploadId, with the tenant, storage URL and
     * employee object.
     */
    @Getter
    public static class CompletePartUploadBuilder extends StoBaseBuilder<FileStoProcessParam> {
        private String tenantKey;
        private String uploadId;
        private String storageUrl;
        private SimpleEmployee employee;

        public CompletePartUploadBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public CompletePartUploadBuilder setEmployee(final SimpleEmployee employee) {
            this.instance.setEmployee(employee);
            return this;
        }

        public CompletePartUploadBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public CompletePartUploadBuilder setUploadId(final String uploadId) {
            this.instance.setUploadId(uploadId);
            return this;
        }

        public CompletePartUploadBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }
    }

    /**
     * Carries one part of a multipart upload: the part number in chunk, its byte count in
     * chunkSize, the uploadId and the content.
     */
    @Getter
    public static class UploadPartBuilder extends StoBaseBuilder<FileStoProcessParam> {
        private Integer chunk;
        private String uploadId;
        private String tenantKey;
        private Long chunkSize;
        private Resource resource;
        private String storageUrl;

        public UploadPartBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public UploadPartBuilder setStorageUrl(final String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            
            return this;
        }

        /**
         * Stored as given, with no check on range or order against other parts.
         */
        public UploadPartBuilder setChunk(final Integer chunk) {
            this.instance.setChunk(chunk);
            return this;
        }

        public UploadPartBuilder setUploadId(final String uploadId) {
            this.instance.setUploadId(uploadId);
            return this;
        }

        public UploadPartBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public UploadPartBuilder setChunkSize(final Long chunkSize) {
            this.instance.setChunkSize(chunkSize);
            return this;
        }

        /**
         * Unlike the other setters, this one writes the resource to the inherited fileResource
         * field, not to a field named resource.
         */
        public UploadPartBuilder setResource(final Resource resource) {
            this.instance.setFileResource(resource);
            return this;
        }

        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }
    }

    /**
     * Starts a multipart upload, and beyond the match dto only the tenant key can be set here.
     */
    @Getter
    public static class InitMultipartUploadBuilder extends StoBaseBuilder<FileStoProcessParam> {
        private String tenantKey;

        public InitMultipartUploadBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public InitMultipartUploadBuilder setTenantKey(final String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        @Override
        public FileStoProcessParam initInstance() {
            return new FileStoProcessParam();
        }
    }
}
