package com.zalmevel.teams.storage.entity;

import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.core.io.Resource;

import lombok.Data;

/** Stand-in for the platform's storage driver request: the object url, its folder and storage, plus per-operation extras. */
@Data
public class StorageParam implements Serializable {

    private static final long serialVersionUID = 1L;
    private String url;
    private FileStorage fileStorage;
    private StorageConfigInfo storageConfigInfo;
    private StorageConfigInfo destStorageConfigInfo;
    private String storageAbsolutePath;
    private String destStorageAbsolutePath;
    private transient Resource resource;
    private ResponseHeaderSettings responseHeaderSettings;
    private Date expiration;
    private String bucket;
    private String uploadId;
    private Long partSize;
    private Integer partNumber;
    private List<FileKeyParam> fileKeyParamList;

    /** Builders of the driver requests; each starts from the storage configuration. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {

        private final StorageParam instance = new StorageParam();

        Builder(StorageConfigInfo storageConfigInfo) {
            instance.storageConfigInfo = storageConfigInfo;
        }

        public B setFileStorage(FileStorage fileStorage) {
            instance.fileStorage = fileStorage;
            return (B) this;
        }

        public B setStorageUrl(String storageUrl) {
            instance.url = storageUrl;
            return (B) this;
        }

        public B setUrl(String url) {
            return setStorageUrl(url);
        }

        public B setSourceFileUrl(String sourceFileUrl) {
            return setStorageUrl(sourceFileUrl);
        }

        public B extUrl(String url) {
            return setStorageUrl(url);
        }

        public B setStorageAbsolutePath(String storageAbsolutePath) {
            instance.storageAbsolutePath = storageAbsolutePath;
            return (B) this;
        }

        public B setDestStorageAbsolutePath(String destStorageAbsolutePath) {
            instance.destStorageAbsolutePath = destStorageAbsolutePath;
            return (B) this;
        }

        public B setResource(Resource resource) {
            instance.resource = resource;
            return (B) this;
        }

        public B setFileResource(Resource resource) {
            return setResource(resource);
        }

        public B extResponseHeaderSettings(ResponseHeaderSettings responseHeaderSettings) {
            instance.responseHeaderSettings = responseHeaderSettings;
            return (B) this;
        }

        public B extExpiration(Date expiration) {
            instance.expiration = expiration;
            return (B) this;
        }

        public B extBucket(String bucket) {
            instance.bucket = bucket;
            return (B) this;
        }

        public B setUploadId(String uploadId) {
            instance.uploadId = uploadId;
            return (B) this;
        }

        public B setPartSize(Long partSize) {
            instance.partSize = partSize;
            return (B) this;
        }

        public B setParNumber(Integer partNumber) {
            instance.partNumber = partNumber;
            return (B) this;
        }

        public StorageParam build() {
            return instance;
        }
    }

    public static class UploadBuilder extends Builder<UploadBuilder> {
        public UploadBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        public DownloadBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class PreSignedUrlBuilder extends Builder<PreSignedUrlBuilder> {
        public PreSignedUrlBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class CopyFileBuilder extends Builder<CopyFileBuilder> {
        public CopyFileBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class DeleteBuilder extends Builder<DeleteBuilder> {
        public DeleteBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class InitPartUploadBuilder extends Builder<InitPartUploadBuilder> {
        public InitPartUploadBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class PartUploadBuilder extends Builder<PartUploadBuilder> {
        public PartUploadBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }

    public static class CompletePartUploadBuilder extends Builder<CompletePartUploadBuilder> {
        public CompletePartUploadBuilder(StorageConfigInfo storageConfigInfo) {
            super(storageConfigInfo);
        }
    }
}
