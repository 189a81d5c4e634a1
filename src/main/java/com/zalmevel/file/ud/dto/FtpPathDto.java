/*
 * Mutable holder of an FTP path, a local file name and a rule key.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * ftp文件路径及本地文件名
 */
@Data
public class FtpPathDto implements Serializable {
    private String ftpPath;
    private String fileName;
    /**
     * 对应规则
     */
    private String ftpPathKey;
}
