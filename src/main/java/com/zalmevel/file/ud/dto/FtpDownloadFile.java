/*
 * Adds the local File to the fields inherited from FtpFileDto.
 */
package com.zalmevel.file.ud.dto;

import java.io.File;

/**
 * ftp下载到本地的文件
 */
public class FtpDownloadFile extends FtpFileDto {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
