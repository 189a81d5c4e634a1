/*
 * Describes a file to be watermarked: its name, its read and download URLs, an open InputStream,
 * the tenant, the source module and the caller type. The format is worked out from the filename on
 * every call. The tenant key is normalized to lower case, with null turned into an empty string.
 */
package com.zalmevel.file.watermark.entity;

import java.io.InputStream;
import java.util.Optional;

/**
 * 文件参数信息
 **/
@Deprecated
public class FileParam {

    /**
     * 文件名，带后缀
     */
    private String filename;
    /**
     * 文件格式
     */
    private String fileFormat;
    /**
     * 文件读取路径
     */
    private String fileUrl;
    /**
     * 文件下载路径
     */
    private String downloadUrl;
    /**
     * 文件流
     */
    private InputStream inputStream;
    /**
     * 租户key
     */
    private String tenantKey;
    /**
     * 来源模块
     */
    private String module;
    /**
     * 调用方类型
     */
    private Integer partnerType;

    public Integer getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(Integer partnerType) {
        this.partnerType = partnerType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Takes the text after the last dot, lower-cased: "Report.PDF" gives "pdf", "a.tar.gz" gives
     * "gz", "README" gives "", "name." gives "" and a null name gives null.
     */
    public String getFileFormat() {
        String currentFilename = this.getFilename();

        if (currentFilename == null) {
            return null;
        }
        if (currentFilename.lastIndexOf(".") == -1) {
            return "";
        }
        int index = currentFilename.lastIndexOf(".");
        return currentFilename.substring(index + 1, currentFilename.length()).toLowerCase();

    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the held stream itself; nothing here opens, resets or closes it.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * "ABC" becomes "abc" and null becomes "", so callers never get null from here.
     */
    public String getTenantKey() {
        return Optional.ofNullable(tenantKey).orElse("").toLowerCase();
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Prints the stored fields, so tenantKey shows as given rather than lower-cased, and the
     * stream shows only its object text.
     */
    @Override
    public String toString() {
        return "FileParam{" +
                "filename='" + filename + '\'' +
                ", fileFormat='" + fileFormat + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", inputStream=" + inputStream +
                ", tenantKey='" + tenantKey + '\'' +
                ", module='" + module + '\'' +
                '}';
    }
}
