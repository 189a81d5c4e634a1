/*
 * Copies each remote path listed in an FtpFileParam into a new local temp file, using the FTP or
 * SFTP client that getFtp picks from the parameter's mode. Both public methods record each temp
 * file before downloading into it, and when an exception is caught they delete every recorded file
 * before it leaves. downloadFile rethrows the original exception. downloadFtpFile logs it and
 * wraps it in a new RuntimeException, and on success also returns each file's remote path and key.
 */
package com.zalmevel.file.ud.ftp;

import cn.hutool.extra.ftp.AbstractFtp;

import com.zalmevel.file.ud.dto.FtpDownloadFile;
import com.zalmevel.file.ud.dto.FtpFileParam;
import com.zalmevel.file.ud.dto.FtpPathDto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FtpServiceImpl implements FtpService{

    private static final Logger logger = LoggerFactory.getLogger(FtpServiceImpl.class);

    private static final String ftpModule_sftp = "sftp";
    private static final String ftpModule_ftp = "ftp";

    /**
     * 通过ftp或sftp的方式获取到文件
     *  1. 读取ftpServer信息
     *  2. 循环转移文件到临时文件夹
     */
    public List<File> downloadFile(FtpFileParam ftpFileParam) throws IOException {
        if(ftpFileParam == null){
            throw new IllegalArgumentException("ftpFileParam is null");
        }
        List<File> fileList = new ArrayList<File>();
        List<FtpPathDto> pathList = ftpFileParam.getFtpPathDtoList();
        String mode = ftpFileParam.getFtpMode();

        AbstractFtp ftp = getFtp(ftpFileParam, mode);

        try {
            for (FtpPathDto ftpPathDto : pathList){
                // The UUID prefix keeps names unique and the remote file name becomes the suffix,
                // so its extension survives; a null name gives Java's default ".tmp" suffix.
                File file = File.createTempFile(UUID.randomUUID().toString(), ftpPathDto.getFileName());
                // Added before the download so that a partly written file is also removed if the
                // download throws.
                fileList.add(file);
                ftp.download(ftpPathDto.getFtpPath(), file);
            }
        } catch (IOException | RuntimeException e) {
            // Temp files are deleted only on this path; on success the caller owns the returned
            // files and must remove them.
            fileList.forEach(File::delete);
            throw e;
        }

        return fileList;
    }

    @Override
    public List<FtpDownloadFile> downloadFtpFile(FtpFileParam ftpFileParam) throws IOException {
        if(ftpFileParam == null){
            throw new IllegalArgumentException("ftpFileParam is null");
        }
        List<FtpDownloadFile> ftpDownloadFiles = new ArrayList<>();
        List<FtpPathDto> pathList = ftpFileParam.getFtpPathDtoList();
        String mode = ftpFileParam.getFtpMode();

        FtpPathDto fp = null;
        List<File> tempFiles = new ArrayList<>();
        try {
            AbstractFtp ftp = getFtp(ftpFileParam, mode);

            for (FtpPathDto ftpPathDto : pathList){
                // Tracks the entry being processed so the error log can name the path that failed.
                fp = ftpPathDto;
                File file = File.createTempFile(UUID.randomUUID().toString(), ftpPathDto.getFileName());
                tempFiles.add(file);
                ftp.download(ftpPathDto.getFtpPath(), file);
                FtpDownloadFile ftpDownloadFile = new FtpDownloadFile();
                ftpDownloadFile.setFile(file);
                ftpDownloadFile.setFtpPath(ftpPathDto.getFtpPath());
                ftpDownloadFile.setFtpPathKey(ftpPathDto.getFtpPathKey());
                ftpDownloadFiles.add(ftpDownloadFile);
            }
            return ftpDownloadFiles;
        } catch (Exception e) {
            for (File tempFile : tempFiles) {
                tempFile.delete();
            }
            // A failure before the loop starts, such as in getFtp, leaves fp null, so an empty
            // FtpPathDto is logged instead.
            if (fp == null){
                fp = new FtpPathDto();
            }
            logger.error("sftp|ftp 下载失败：fp={}", fp,e);
            throw new RuntimeException("sftp 下载失败: fp=" + fp +", error: " + e.getMessage());
        }
    }



    /**
     * 需要判断是ftp还是sftp
     */
    private static AbstractFtp getFtp(FtpFileParam ftpFileParam, String mode){
        AbstractFtp ftp;

        // Only an exact "ftp" selects the FTP client; any other mode, including null, falls
        // through to the SFTP client.
        if(Objects.equals(mode, ftpModule_ftp)){
            ftp = ftpFileParam.getFtpServer();
        }else{
            ftp = ftpFileParam.getSftpServer();
        }
        return ftp;
    }

}
