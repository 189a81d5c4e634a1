/*
 * Carries the outcome of one compression step: a success flag and the resulting file resource,
 * both set and read through plain accessors.
 */
package com.zalmevel.file.ud.dto.storage.compress;

import org.springframework.core.io.Resource;

/**
 * 文件存储压缩结果
 *
 */
public class FileStoCompressDto {
    /**
     * 压缩成功
     */
    private Boolean  compressSuccess;
    /**
     * 文件
     */
    private Resource fileResource;

    /**
     * Boxed Boolean, so it returns null until set; Boolean.TRUE.equals(...) treats that null as
     * false.
     */
    public Boolean getCompressSuccess() {
        return compressSuccess;
    }

    public Resource getFileResource() {
        return fileResource;
    }

    public void setCompressSuccess(Boolean compressSuccess) {
        this.compressSuccess = compressSuccess;
    }

    public void setFileResource(Resource fileResource) {
        this.fileResource = fileResource;
    }
}
