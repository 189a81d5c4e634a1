/*
 * Pairs a FileObj with an FTP path string and a separate rule key, all set through plain
 * accessors.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.file.FileObj;

public class FtpFileDto {
    private FileObj fileObj;
    /**
     * Kept apart from ftpPathKey, so the path and its rule key can be set independently.
     */
    private String ftpPath;
    /**
     * 对应规则
     */
    private String ftpPathKey;

    public FileObj getFileObj() {
        return fileObj;
    }

    public void setFileObj(FileObj fileObj) {
        this.fileObj = fileObj;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath) {
        this.ftpPath = ftpPath;
    }

    public String getFtpPathKey() {
        return ftpPathKey;
    }

    public void setFtpPathKey(String ftpPathKey) {
        this.ftpPathKey = ftpPathKey;
    }
}
