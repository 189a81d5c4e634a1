/*
 * Declares two ways to fetch the remote files listed in an FtpFileParam: one returns bare local
 * Files, the other pairs each File with its remote path and key.
 */
package com.zalmevel.file.ud.ftp;

import com.zalmevel.file.ud.dto.FtpDownloadFile;
import com.zalmevel.file.ud.dto.FtpFileParam;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FtpService {

    /**
     * 通过ftp或sftp的方式获取到文件
     */
    List<File> downloadFile(FtpFileParam ftpFileParam) throws IOException;

    /**
     * 下载ftp文件
     * @param ftpFileParam ftp配置信息
     * @return ftp文件信息
     * @throws IOException IO异常
     */
    List<FtpDownloadFile> downloadFtpFile(FtpFileParam ftpFileParam) throws IOException;
}
