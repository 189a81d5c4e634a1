/*
 * Holds what an encryption or decryption step reports back: the algorithm, the storage URL and
 * absolute path of the output, the output resource, and two flags for third-party encryption and
 * success. All six fields are plain bean properties with no logic linking them, so callers may
 * fill and read them in any order.
 */
package com.zalmevel.file.ud.dto.storage.encdec;

import org.springframework.core.io.Resource;

/**
 * 文件存储加解密参数
 *
 */
public class FileStoEncDecDto {

    /**
     * 加密之后文件的信息请求
     */

    /**
     * 加密算法
     * 示例: SM4
     */
    private String   algorithm;
    /**
     * 加密后的存储路径  内部管理
     */
    private String   storageUrl;

    /**
     * 加密之后的文件资源信息
     */
    private Resource fileResource;

    /**
     * 第三方加密
     */
    private Boolean isThirdEncrypted;
    /**
     * 绝对路径
     */
    private String storageAbsolutePath;

    /**
     * 加密成功
     */
    private Boolean storageEncryptionSuccess;

    //getter/setter

    public String getAlgorithm() {
        return algorithm;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public Resource getFileResource() {
        return fileResource;
    }

    /**
     * Returns the boxed flag as stored, so it is null until set; a test such as if
     * (dto.getIsThirdEncrypted()) throws NullPointerException on an unset value.
     */
    public Boolean getIsThirdEncrypted() {
        return isThirdEncrypted;
    }

    public String getStorageAbsolutePath() {
        return storageAbsolutePath;
    }

    /**
     * Also null until set, with the same unboxing risk as the third-party flag.
     */
    public Boolean getStorageEncryptionSuccess() {
        return storageEncryptionSuccess;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setFileResource(Resource fileResource) {
        this.fileResource = fileResource;
    }

    public void setIsThirdEncrypted(Boolean isThirdEncrypted) {
        this.isThirdEncrypted = isThirdEncrypted;
    }

    public void setStorageAbsolutePath(String storageAbsolutePath) {
        this.storageAbsolutePath = storageAbsolutePath;
    }

    public void setStorageEncryptionSuccess(Boolean storageEncryptionSuccess) {
        this.storageEncryptionSuccess = storageEncryptionSuccess;
    }
}
