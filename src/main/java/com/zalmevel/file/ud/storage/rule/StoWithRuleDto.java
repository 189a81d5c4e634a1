/*
 * Carries the inputs and outputs of single storage operations in one flat object: upload,
 * download, copy, delete, the multipart upload steps, pre-signed and anonymous links, and a
 * metadata check. Each nested builder belongs to one operation and sets only that operation's
 * fields, leaving every other field null, so a reader must know which builder produced an object
 * before relying on a field. Each builder setter stores the value both in the builder and on the
 * instance it builds. skipEsbEnc, sameOriginStorage and extMap have no builder and are set only
 * through the plain setters.
 */
package com.zalmevel.file.ud.storage.rule;

import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.util.Map;

public class StoWithRuleDto {

    // region  ---------------------------- StoWithRuleDto-get-set ----------------------------

    private Boolean skipEsbEnc;
    /**
     * Null unless set by MetadataExistBuilder or the setter; unboxing a null Boolean in a
     * condition throws NullPointerException, so read it with a null check or Boolean.TRUE.equals.
     */
    private Boolean metadataExist;
    /**
     * No builder fills this field; only its plain setter does.
     */
    private Boolean sameOriginStorage;
    /**
     * Filled by DownloadBuilder; the reference is shared, not copied.
     */
    private OSSFilePo ossFilePo;
    /**
     * Filled by UploadBuilder together with storageAbsolutePath, as the location of the stored
     * file.
     */
    private String storageUrl;
    private String storageAbsolutePath;
    /**
     * Filled by CopyFileBuilder together with destStorageUrl, as the target of a copy, separate
     * from the source pair above.
     */
    private String destStorageAbsolutePath;
    /**
     * Filled only by PreSignedUrlBuilder or the setter, just as anonymousUrl is filled only by
     * AnonymousUrlBuilder.
     */
    private String preSignedUrl;
    private String anonymousUrl;

    /**目的地存储集群路径*/
    private String destStorageUrl;

    /**
     * Each of the three multipart maps comes from its own builder: InitMultipartUploadBuilder,
     * UploadPartBuilder and CompleteMultipartUploadBuilder. All three are stored by reference, so
     * later changes to the caller's map show here.
     */
    private Map<String, String> initializedMultiPartUploadMap;

    private Map<String, String> uploadPartMap;

    private Map<String, String> completeMultipartUploadMap;

    /**
     * Set by DeleteFileBuilder or its setter; this class gives its values no meaning.
     */
    private Integer deleteStatus;

    /**
     * Never initialized here, so getExtMap returns null until setExtMap is called.
     */
    private Map<String, Object> extMap;

    public Boolean getSkipEsbEnc() {
        return skipEsbEnc;
    }

    public Boolean getMetadataExist() {
        return metadataExist;
    }

    public Boolean getSameOriginStorage() {
        return sameOriginStorage;
    }

    public OSSFilePo getOssFilePo() {
        return ossFilePo;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getStorageAbsolutePath() {
        return storageAbsolutePath;
    }

    public String getDestStorageAbsolutePath() {
        return destStorageAbsolutePath;
    }

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    public String getAnonymousUrl() {
        return anonymousUrl;
    }

    public String getDestStorageUrl() {
        return destStorageUrl;
    }

    public Map<String, String> getInitializedMultiPartUploadMap() {
        return initializedMultiPartUploadMap;
    }

    public Map<String, String> getUploadPartMap() {
        return uploadPartMap;
    }

    public Map<String, String> getCompleteMultipartUploadMap() {
        return completeMultipartUploadMap;
    }

    public Integer getDeleteStatus() {
        return deleteStatus;
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void setSkipEsbEnc(final Boolean skipEsbEnc) {
        this.skipEsbEnc = skipEsbEnc;
    }

    public void setMetadataExist(final Boolean metadataExist) {
        this.metadataExist = metadataExist;
    }

    public void setSameOriginStorage(final Boolean sameOriginStorage) {
        this.sameOriginStorage = sameOriginStorage;
    }

    public void setOssFilePo(final OSSFilePo ossFilePo) {
        this.ossFilePo = ossFilePo;
    }

    public void setStorageUrl(final String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setStorageAbsolutePath(final String storageAbsolutePath) {
        this.storageAbsolutePath = storageAbsolutePath;
    }

    public void setDestStorageAbsolutePath(final String destStorageAbsolutePath) {
        this.destStorageAbsolutePath = destStorageAbsolutePath;
    }

    public void setPreSignedUrl(final String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

    public void setAnonymousUrl(final String anonymousUrl) {
        this.anonymousUrl = anonymousUrl;
    }

    public void setDestStorageUrl(final String destStorageUrl) {
        this.destStorageUrl = destStorageUrl;
    }

    public void setInitializedMultiPartUploadMap(
        final Map<String, String> initializedMultiPartUploadMap) {
        // Called by InitMultipartUploadBuilder as well as by outside code; it is a plain
        // assignment, with no copying or checks.
        this.initializedMultiPartUploadMap = initializedMultiPartUploadMap;
    }

    public void setUploadPartMap(final Map<String, String> uploadPartMap) {
        this.uploadPartMap = uploadPartMap;
    }

    public void setCompleteMultipartUploadMap(final Map<String, String> completeMultipartUploadMap) {
        this.completeMultipartUploadMap = completeMultipartUploadMap;
    }

    public void setDeleteStatus(final Integer deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setExtMap(final Map<String, Object> extMap) {
        this.extMap = extMap;
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-Metadata ----------------------------

    public static class MetadataExistBuilder extends StoBaseBuilder<StoWithRuleDto>{

        /**
         * Builder-side copy returned by getMetadataExist; the same call also sets the instance
         * field.
         */
        private Boolean metadataExist;

        /**
         * Returns a fresh object with all fields null, so only metadataExist is filled when this
         * builder is used.
         */
        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public MetadataExistBuilder setMetadataExist(Boolean metadataExist) {
            this.metadataExist = metadataExist;
            // Nested-class access lets the builder write the private field without the setter.
            this.instance.metadataExist = metadataExist;
            return this;
        }

        public Boolean getMetadataExist() {
            return metadataExist;
        }
    }

    // endregion

    // region  ---------------------------- StoWithRuleDto-CompleteMultipartUpload ----------------------------

    public static class CompleteMultipartUploadBuilder extends StoBaseBuilder<StoWithRuleDto>{

        /**
         * Held by reference in both the builder and the instance, so both see the same map.
         */
        private Map<String, String> completeMultipartUploadMap;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public CompleteMultipartUploadBuilder setCompleteMultipartUploadMap(Map<String, String> completeMultipartUploadMap) {
            this.completeMultipartUploadMap = completeMultipartUploadMap;
            this.instance.completeMultipartUploadMap = completeMultipartUploadMap;
            return this;
        }

        public Map<String, String> getCompleteMultipartUploadMap() {
            return completeMultipartUploadMap;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-UploadPart ----------------------------

    public static class UploadPartBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private Map<String, String> uploadPartMap;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public UploadPartBuilder setUploadPartMap(Map<String, String> uploadPartMap) {
            this.uploadPartMap = uploadPartMap;
            // Only uploadPartMap is set, so the init and complete maps stay null on objects from
            // this builder.
            this.instance.uploadPartMap = uploadPartMap;
            return this;
        }

        public Map<String, String> getUploadPartMap() {
            return uploadPartMap;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-InitMultipartUpload ----------------------------

    public static class InitMultipartUploadBuilder extends StoBaseBuilder<StoWithRuleDto>{

        /**
         * Named initiate in the builder, but the value goes to the initializedMultiPartUploadMap
         * field of the instance.
         */
        private Map<String, String> initiateMultipartUploadMap;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public InitMultipartUploadBuilder setInitiateMultipartUploadMap(Map<String, String> initiateMultipartUploadMap) {
            this.initiateMultipartUploadMap = initiateMultipartUploadMap;
            // Unlike the other builders it goes through the public setter instead of the field;
            // the result is the same plain assignment.
            this.instance.setInitializedMultiPartUploadMap(initiateMultipartUploadMap);
            return this;
        }

        public Map<String, String> getInitiateMultipartUploadMap() {
            return initiateMultipartUploadMap;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-DeleteFile ----------------------------

    public static class DeleteFileBuilder extends StoBaseBuilder<StoWithRuleDto>{

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public DeleteFileBuilder setDeleteStatus(Integer deleteStatus) {
            // Keeps no builder-side copy and has no getter, so the status can be read back only
            // from the built object.
            this.instance.deleteStatus = deleteStatus;
            return this;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-CopyFile ----------------------------

    public static class CopyFileBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private String destStorageUrl;
        private String destStorageAbsolutePath;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public CopyFileBuilder setDestStorageUrl(String destStorageUrl) {
            this.destStorageUrl = destStorageUrl;
            // The two destination fields are independent, so setting only one of them leaves the
            // other null.
            this.instance.destStorageUrl = destStorageUrl;
            return this;
        }

        public CopyFileBuilder setDestStorageAbsolutePath(String destStorageAbsolutePath) {
            this.destStorageAbsolutePath = destStorageAbsolutePath;
            this.instance.destStorageAbsolutePath = destStorageAbsolutePath;
            return this;
        }

        public String getDestStorageUrl() {
            return destStorageUrl;
        }

        public String getDestStorageAbsolutePath() {
            return destStorageAbsolutePath;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-AnonymousUrl ----------------------------

    public static class AnonymousUrlBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private String anonymousUrl;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public AnonymousUrlBuilder setAnonymousUrl(String anonymousUrl) {
            this.anonymousUrl = anonymousUrl;
            // Only the anonymous link is set; preSignedUrl stays null on objects from this
            // builder.
            this.instance.anonymousUrl = anonymousUrl;
            return this;
        }

        public String getAnonymousUrl() {
            return anonymousUrl;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-preSignedUrl ----------------------------

    public static class PreSignedUrlBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private String preSignedUrl;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public PreSignedUrlBuilder setPreSignedUrl(String preSignedUrl) {
            this.preSignedUrl = preSignedUrl;
            // Only the pre-signed link is set; anonymousUrl stays null on objects from this
            // builder.
            this.instance.preSignedUrl = preSignedUrl;
            return this;
        }

        public String getPreSignedUrl() {
            return preSignedUrl;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-upload ----------------------------

    public static class UploadBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private String storageUrl;
        private String storageAbsolutePath;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public UploadBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            // Sets the source storage URL; the dest fields used by copy stay null.
            this.instance.storageUrl = storageUrl;
            return this;
        }

        public UploadBuilder setStorageAbsolutePath(String storageAbsolutePath) {
            this.storageAbsolutePath = storageAbsolutePath;
            // Pairs with setStorageUrl, but calling one does not require calling the other, so
            // either can end up null.
            this.instance.storageAbsolutePath = storageAbsolutePath;
            return this;
        }

        public String getStorageUrl() {
            return storageUrl;
        }

        public String getStorageAbsolutePath() {
            return storageAbsolutePath;
        }
    }

    // endregion


    // region  ---------------------------- StoWithRuleDto-Download ----------------------------

    public static class DownloadBuilder extends StoBaseBuilder<StoWithRuleDto>{

        private OSSFilePo ossFilePo;

        @Override
        public StoWithRuleDto initInstance() {
            return new StoWithRuleDto();
        }

        public DownloadBuilder setOssFilePo(OSSFilePo ossFilePo) {
            this.ossFilePo = ossFilePo;
            // The same OSSFilePo reference sits in both the builder and the instance, so changes
            // to that object show through both.
            this.instance.ossFilePo = ossFilePo;
            return this;
        }

        public OSSFilePo getOssFilePo() {
            return ossFilePo;
        }
    }

    // endregion
}
