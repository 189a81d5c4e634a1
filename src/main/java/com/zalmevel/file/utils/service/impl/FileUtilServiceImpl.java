/*
 * Builds a QR code for a stored file. It looks the file up lazily, encodes its load URL as a 300
 * by 300 PNG, and uploads the image through FileProcessingUtilService into the source file's
 * module. Every failure, including a missing id, is logged and returned as a failed result rather
 * than thrown.
 */
package com.zalmevel.file.utils.service.impl;

import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.utils.entity.params.FileQRCodeParams;
import com.zalmevel.file.utils.service.FileProcessingUtilService;
import com.zalmevel.file.utils.service.FileUtilService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.ByteArrayInputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileUtilServiceImpl implements FileUtilService {

    private static final Logger logger = LoggerFactory.getLogger(FileUtilServiceImpl.class);

    @Autowired
    private FileDownloadService fileDownloadService;

    @Autowired
    private FileProcessingUtilService fileProcessingUtilService;

    @Override
    public WeaResult<FileObj> getQRCode(Long fileId, FileQRCodeParams fileQRCodeParams, SimpleEmployee user) {
        logger.info("######FileUtilServiceImpl.getQRCode fileId={}", fileId);
        try {
            if (fileId == null) {
                throw new RuntimeException("fileId is null");
            }
            // 文件记录及其下载链接（getDownloadUrl），二维码内容为该链接
            FileData fileData = fileDownloadService.downloadFileLazy(fileId);
            FileObj fileObj = fileData.getFileObj();
            byte[] png = QrCodeUtil.generatePng(fileData.getLoadUrl(), 300, 300);
            // The image keeps the original base name with a .png suffix, so report.pdf becomes
            // report.png. fileQRCodeParams must not be null, since its temporary flag is read
            // here.
            FileObj resultFileObj = fileProcessingUtilService.uploadFileTOOA(new ByteArrayInputStream(png), FileNameUtil.mainName(fileObj.getName()) + ".png",
                    fileObj.getModule().name(), fileQRCodeParams.isResultTempFile(), user);
            return WeaResult.success(resultFileObj);
        } catch (Exception e) {
            logger.error("######FileUtilServiceImpl.getQRCode error", e);
            String msg = e.getMessage();
            // An exception with a null or empty message gets the fallback text getQRCode error, so
            // the failed result always carries a message.
            msg = StringUtils.isEmpty(msg) ? "getQRCode error" : msg;
            return WeaResult.fail(msg, true);
        }
    }
}
