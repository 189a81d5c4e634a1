/*
 * Holds the parameters for a storage client call together with a rule-match result, and provides
 * one builder per operation: presigned URL, delete, upload, part upload, completing a part upload,
 * and copy. Bucket and storage absolute path are not kept on this object. Their setters and getter
 * go through the StoRuleMatchDto from the base class, so that dto must be set first or those
 * values are dropped. Each builder takes the StoRuleMatchDto in its constructor and writes it into
 * its instance. Its fluent methods then write values into that same instance, and most builders
 * also keep a copy that their own getters return.
 */
package com.zalmevel.file.ud.storage.rule;

import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;
import com.zalmevel.eteams.file.client.utils.FileStrUtils;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;

import java.util.Date;
import java.util.Optional;

import org.springframework.core.io.Resource;

// <editor-fold desc="存储客户端参数 带匹配策略">

/**
 * 文件存储参数
 */
public class StoWithRuleParam extends StoBaseParam {
    /**
     * 文档id
     */
    private Long refId;
    /**
     * 文件夹id
     */
    private Long folderId;

    /**
     * 预签名过期时间
     */
    private Date expiration;
    /**
     * 分块size
     */
    private Long partSize;
    /**
     * 合并上传id
     */
    private String uploadId;
    /**
     * 指定上传 客户端指定分块的序号
     */
    private Integer partNumber;

    /**
     * 文件拷贝时候的目标路径
     */
    private String destStorageAbsolutePath;

    /**
     * 断点下载的开始点
     */
    private Long rangStart;
    /**
     * 断点下载的结束点
     */
    private Long rangEnd;
    /**
     * 用户自定义bucketName 不使用系统配置的bucket
     */
    private String customBucketName;

    /**
     * 处理类型
     */
    private String operateOption;

    /**
     * 响应头设置
     */
    private ResponseHeaderSettings responseHeaderSettings;

    /**
     * 非空时设置到匹配策略的存储配置信息中的bucket
     */
    public void setBucket(String bucket) {
        // The value is written only when FileStrUtils.isBlank yields one, and it goes into the
        // storage config info of the rule-match dto. If that dto or its config info is null, the
        // call does nothing and raises no error. This class keeps no bucket field of its own, so
        // it has no matching getter.
        FileStrUtils.isBlank(bucket).ifPresent(tempStr ->
                Optional.ofNullable(getStoRuleMatchDto())
                        .map(StoRuleMatchDto::getStorageConfigInfo)
                        .ifPresent(tempDto -> tempDto.setBucket(tempStr)));

    }

    /**
     * 非空时设置匹配策略中的存储绝对路径
     */
    public void setStorageAbsolutePath(String storageAbsolutePath) {
        // Works like setBucket but one level shallower: the path goes straight onto the rule-match
        // dto. It is silently dropped when that dto is null, so calling this before
        // setStoRuleMatchDto loses the value.
        FileStrUtils.isBlank(storageAbsolutePath).ifPresent(tempStr -> Optional.ofNullable(this.getStoRuleMatchDto())
                .ifPresent(tempDto -> tempDto.setStorageAbsolutePath(tempStr)));
    }

    public String getStorageAbsolutePath() {
        // Reads back through the rule-match dto, so it returns null both when no dto is set and
        // when the dto holds no path. A path passed to setStorageAbsolutePath before the dto
        // existed is not seen here.
        return Optional.ofNullable(this.getStoRuleMatchDto())
                .map(StoRuleMatchDto::getStorageAbsolutePath)
                .orElse(null);
    }

    /**
     * Leaves every field declared here null; the bucket and path setters do nothing until a
     * rule-match dto is present.
     */
    public StoWithRuleParam() {
    }

    public Long getRefId() {
        return this.refId;
    }

    public Long getFolderId() {
        return this.folderId;
    }

    public Date getExpiration() {
        return this.expiration;
    }

    public Long getPartSize() {
        return this.partSize;
    }

    public String getUploadId() {
        return this.uploadId;
    }

    public Integer getPartNumber() {
        return this.partNumber;
    }

    public String getDestStorageAbsolutePath() {
        return this.destStorageAbsolutePath;
    }

    public Long getRangStart() {
        return this.rangStart;
    }

    public Long getRangEnd() {
        return this.rangEnd;
    }

    public String getCustomBucketName() {
        return this.customBucketName;
    }

    public String getOperateOption() {
        return this.operateOption;
    }

    public ResponseHeaderSettings getResponseHeaderSettings() {
        return this.responseHeaderSettings;
    }

    public void setRefId(final Long refId) {
        this.refId = refId;
    }

    public void setFolderId(final Long folderId) {
        this.folderId = folderId;
    }

    public void setExpiration(final Date expiration) {
        this.expiration = expiration;
    }

    public void setPartSize(final Long partSize) {
        this.partSize = partSize;
    }

    public void setUploadId(final String uploadId) {
        this.uploadId = uploadId;
    }

    public void setPartNumber(final Integer partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * Unlike setStorageAbsolutePath, the copy target is held on this object itself and does not
     * depend on the rule-match dto.
     */
    public void setDestStorageAbsolutePath(final String destStorageAbsolutePath) {
        this.destStorageAbsolutePath = destStorageAbsolutePath;
    }

    /**
     * These setters store values as given; nothing in this class relates rangStart to rangEnd or
     * partNumber to partSize.
     */
    public void setRangStart(final Long rangStart) {
        this.rangStart = rangStart;
    }

    public void setRangEnd(final Long rangEnd) {
        this.rangEnd = rangEnd;
    }

    public void setCustomBucketName(final String customBucketName) {
        this.customBucketName = customBucketName;
    }

    public void setOperateOption(final String operateOption) {
        this.operateOption = operateOption;
    }

    public void setResponseHeaderSettings(final ResponseHeaderSettings responseHeaderSettings) {
        this.responseHeaderSettings = responseHeaderSettings;
    }

    // <editor-fold desc="参数构建器">

    public static class PreSignedUrlBuilder extends StoBaseBuilder<StoWithRuleParam> {

        /**
         * The builder keeps its own copies so its getters can report what was set, while each
         * method also writes the same value into the instance.
         */
        private String storageUrl;
        private Date expiration;
        private ResponseHeaderSettings responseHeaderSettings;
        private String filename;

        /**
         * The constructor body dereferences the inherited instance, so the base builder must have
         * it ready before this runs. Setting the rule-match dto here means it is in place before
         * any bucket or path is applied through the param's setters.
         */
        public PreSignedUrlBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        /**
         * Sets the filename both here and on the instance through the base-class setter; a later
         * call overwrites an earlier one.
         */
        public PreSignedUrlBuilder extFilename(String filename) {
            this.filename = filename;
            this.instance.setFilename(filename);
            return this;
        }


        public PreSignedUrlBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public PreSignedUrlBuilder extExpiration(Date expiration) {
            this.expiration = expiration;
            // Writes the outer class's private field directly, which a nested class is allowed to
            // do; the effect is the same as calling setExpiration.
            instance.expiration = expiration;
            return this;
        }

        public PreSignedUrlBuilder extResponseHeaderSettings(ResponseHeaderSettings responseHeaderSettings) {
            this.responseHeaderSettings = responseHeaderSettings;
            instance.responseHeaderSettings = responseHeaderSettings;
            return this;
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public Date getExpiration() {
            return this.expiration;
        }

        public ResponseHeaderSettings getResponseHeaderSettings() {
            return this.responseHeaderSettings;
        }

        public String getFilename() {
            return this.filename;
        }

        /**
         * Returns a new StoWithRuleParam with every field declared here unset, the same as each
         * other builder in this class.
         */
        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }
    }

    /**
     * Unlike the other builders, keeps no copies and has no getters; the storage URL and tenant
     * key are written only into the instance, and this is the only builder that sets a tenant key.
     */
    public static class StoDeleteBuilder extends StoBaseBuilder<StoWithRuleParam> {

        public StoDeleteBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public StoDeleteBuilder setStorageUrl(String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public StoDeleteBuilder setTenantKey(String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }
    }

    // <editor-fold desc="参数构建器子类">
    public static class StoUploadBuilder extends StoBaseBuilder<StoWithRuleParam> {
        /**
         * 文件存储路径
         */
        private String storageUrl;
        /**
         * 需要上传的文件
         */
        private Resource fileResource;
        /**
         * 响应头设置
         */
        private ResponseHeaderSettings responseHeaderSettings;

        public StoUploadBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        /**
         * This builder names its storage URL method extStorageUrl while the others use
         * setStorageUrl; both forms write the instance's storage URL through the base-class
         * setter.
         */
        public StoUploadBuilder extStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public StoUploadBuilder setFileResource(Resource fileResource) {
            this.fileResource = fileResource;
            this.instance.setFileResource(fileResource);
            return this;
        }

        /**
         * This builder sets no expiration, so an upload param carries response headers but leaves
         * expiration null unless it is set on the built object.
         */
        public StoUploadBuilder extResponseHeaderSettings(ResponseHeaderSettings responseHeaderSettings) {
            this.responseHeaderSettings = responseHeaderSettings;
            instance.responseHeaderSettings = responseHeaderSettings;
            return this;
        }

        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public Resource getFileResource() {
            return this.fileResource;
        }

        public ResponseHeaderSettings getResponseHeaderSettings() {
            return this.responseHeaderSettings;
        }

    }

    /**
     * Collects the fields used to upload one chunk: the target URL, the chunk content, the upload
     * id that groups the chunks, and the part size and number.
     */
    public static class StoUploadPartBuilder extends StoBaseBuilder<StoWithRuleParam> {
        /**
         * 文件存储路径
         */
        private String storageUrl;
        /**
         * 需要上传的文件
         */
        private Resource fileResource;
        /**
         * 合并上传id
         */
        private String uploadId;
        /**
         * Size of the chunk, copied into the param's partSize; nothing here compares it with the
         * length of the file resource.
         */
        private Long partSize;
        /**
         * 指定上传 客户端指定分块的序号
         */
        private Integer partNumber;

        public StoUploadPartBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public StoUploadPartBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public StoUploadPartBuilder setFileResource(Resource fileResource) {
            this.fileResource = fileResource;
            this.instance.setFileResource(fileResource);
            return this;
        }

        public StoUploadPartBuilder setUploadId(String uploadId) {
            this.uploadId = uploadId;
            this.instance.uploadId = uploadId;
            return this;
        }

        public StoUploadPartBuilder setPartSize(Long partSize) {
            this.partSize = partSize;
            this.instance.partSize = partSize;
            return this;
        }

        /**
         * Stored as given; nothing here checks that the number is positive or distinct across
         * chunks.
         */
        public StoUploadPartBuilder setPartNumber(Integer partNumber) {
            this.partNumber = partNumber;
            this.instance.partNumber = partNumber;
            return this;
        }

        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public Resource getFileResource() {
            return this.fileResource;
        }

        public String getUploadId() {
            return this.uploadId;
        }

        public Long getPartSize() {
            return this.partSize;
        }

        public Integer getPartNumber() {
            return this.partNumber;
        }

    }

    /**
     * Carries only the storage URL and upload id, with no content, part size or part number; as in
     * the other builders, the rule-match dto comes from the constructor.
     */
    public static class StoCompleteUploadPartBuilder extends StoBaseBuilder<StoWithRuleParam> {
        /**
         * 文件存储路径
         */
        private String storageUrl;
        /**
         * 合并上传id
         */
        private String uploadId;

        public StoCompleteUploadPartBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public StoCompleteUploadPartBuilder setUploadId(String uploadId) {
            this.uploadId = uploadId;
            this.instance.uploadId = uploadId;
            return this;
        }

        public StoCompleteUploadPartBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public String getUploadId() {
            return this.uploadId;
        }
    }

    public static class StoCopyBuilder extends StoBaseBuilder<StoWithRuleParam> {
        /**
         * 文件存储路径
         */
        private String storageUrl;
        private String destStorageAbsolutePath;

        public StoCopyBuilder(StoRuleMatchDto stoRuleMatchDto) {
            instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public StoCopyBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        /**
         * The source is the storage URL, while the target goes into the param's own
         * destStorageAbsolutePath field, not into the rule-match dto that setStorageAbsolutePath
         * uses.
         */
        public StoCopyBuilder setDestStorageAbsolutePath(String destStorageAbsolutePath) {
            this.destStorageAbsolutePath = destStorageAbsolutePath;
            this.instance.destStorageAbsolutePath = destStorageAbsolutePath;
            return this;
        }

        @Override
        public StoWithRuleParam initInstance() {
            return new StoWithRuleParam();
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public String getDestStorageAbsolutePath() {
            return this.destStorageAbsolutePath;
        }

    }
    // </editor-fold>
    // </editor-fold>

}
// </editor-fold>
