/*
 * Carries what is needed to serve one system resource file: the file object, its static path and
 * name, the response header settings, and two storage configuration objects. It is a plain mutable
 * holder with no logic of its own. Every field starts as null and changes only through its setter,
 * so a reader must cope with fields that were never filled in.
 */
package com.zalmevel.file.ud.dto.staticresource;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

public class FileStoStaticResourceDto {

    /**
     * 文件信息
     */
    private FileObj fileObj;

    /**
     * 附件路径
     */
    private String staticPath;

    /**
     * 文件名
     */
    private String filename;

    /**
     * 响应头设置
     */
    private ResponseHeaderSettings responseHeaderSettings;

    /**
     * 文件存储配置信息
     */
    private FileStorageInfo fileStorageInfo;

    /**
     * 存储配置信息实体
     */
    private StorageConfigInfo storageConfigInfo;

    /**
     * Returns the stored reference itself, so changes made to the returned object are seen through
     * this holder.
     */
    public FileObj getFileObj() {
        return this.fileObj;
    }

    public String getStaticPath() {
        return this.staticPath;
    }

    public String getFilename() {
        return this.filename;
    }

    public ResponseHeaderSettings getResponseHeaderSettings() {
        return this.responseHeaderSettings;
    }

    public FileStorageInfo getFileStorageInfo() {
        return this.fileStorageInfo;
    }

    /**
     * Held independently of fileStorageInfo; setting one never changes the other.
     */
    public StorageConfigInfo getStorageConfigInfo() {
        return this.storageConfigInfo;
    }

    public void setFileObj(final FileObj fileObj) {
        this.fileObj = fileObj;
    }

    public void setStaticPath(final String staticPath) {
        this.staticPath = staticPath;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public void setResponseHeaderSettings(final ResponseHeaderSettings responseHeaderSettings) {
        this.responseHeaderSettings = responseHeaderSettings;
    }

    public void setFileStorageInfo(final FileStorageInfo fileStorageInfo) {
        this.fileStorageInfo = fileStorageInfo;
    }

    public void setStorageConfigInfo(final StorageConfigInfo storageConfigInfo) {
        this.storageConfigInfo = storageConfigInfo;
    }

}
