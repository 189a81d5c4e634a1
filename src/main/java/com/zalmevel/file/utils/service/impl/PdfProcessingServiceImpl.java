/*
 * Locks a stored PDF. It downloads the file, encrypts it with PDFBox under the owner and user
 * passwords and the copy and edit permissions from FileLockParams, and uploads the encrypted bytes
 * as a new file with the original name and module. The whole pipeline runs in memory through byte
 * array streams. Any exception, including the validation errors for a null id, a missing file
 * record or a non-PDF extension, is logged and turned into a failed result. The finally block
 * closes the streams and the document whether or not a step failed.
 */
package com.zalmevel.file.utils.service.impl;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.utils.entity.params.FileLockParams;
import com.zalmevel.file.utils.service.FileProcessingUtilService;
import com.zalmevel.file.utils.service.PdfProcessingService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfProcessingServiceImpl implements PdfProcessingService {

    private static final Logger logger = LoggerFactory.getLogger(PdfProcessingServiceImpl.class);

    @Autowired
    private FileDownloadService fileDownloadService;

    @Autowired
    private FileProcessingUtilService fileProcessingUtilService;

    @Override
    public WeaResult<FileObj> fileLock(Long fileId, FileLockParams fileLockParams, SimpleEmployee user){
        // fileLockParams is logged through its toString, which masks both passwords.
        logger.info("######PdfProcessingServiceImpl.fileLock fileId={},  fileLockParams={}",fileId,fileLockParams);
        InputStream inputStream =null;
        InputStream resultInputStream =null;
        ByteArrayOutputStream baos=null;
        PDDocument document = null;
        try {
            if (fileId == null){
                throw new RuntimeException("fileId is null");
            }
            FileData fileData = fileDownloadService.downloadFile(fileId);
            FileObj fileObj = fileData.getFileObj();
            if(fileObj==null){
                throw new RuntimeException("fileObj is null");
            }
            // The check ignores case, so PDF also passes. A null extension fails and yields the
            // message Unsupported file format null.
            if (!"pdf".equalsIgnoreCase(fileObj.getExtName())){
                throw new RuntimeException("Unsupported file format "+fileObj.getExtName());
            }
            inputStream = fileData.getInputStream();

            // 加载要保护的PDF文档
            document = PDDocument.load(inputStream);

            // 创建保护策略
            AccessPermission accessPermission = new AccessPermission();
            // Only the extract and modify permissions come from the request; every other
            // permission keeps the default of a new AccessPermission.
            accessPermission.setCanExtractContent(fileLockParams.isCanExtractContent());
            accessPermission.setCanModify(fileLockParams.isCanModify());
            StandardProtectionPolicy protectionPolicy = new StandardProtectionPolicy(fileLockParams.getOwnerPassword(), fileLockParams.getUserPassword(), accessPermission);
            // 设置加密长度（可选）
            protectionPolicy.setEncryptionKeyLength(128);
            // 使用保护策略对文档进行加密
            document.protect(protectionPolicy);


            // 保存或输出加密后的PDF文档
            baos=new ByteArrayOutputStream();
            // The encrypted document is written to memory, and its bytes are wrapped in a new
            // input stream for the upload.
            document.save(baos);
            document.close();
            resultInputStream =new ByteArrayInputStream(baos.toByteArray());
            FileObj resultFileObj = fileProcessingUtilService.uploadFileTOOA(resultInputStream, fileObj.getName(), fileObj.getModule().name(),fileLockParams.isResultTempFile(),user);
            return WeaResult.success(resultFileObj);
        }catch (Exception e) {
            logger.error("######PdfProcessingServiceImpl.fileLock error",e);
            String msg =e.getMessage();
            // A null or empty message falls back to fileLock error, so the caller always receives
            // some text.
            msg = StringUtils.isEmpty(msg)?"fileLock error":msg;
            return WeaResult.fail(msg,true);
        }finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(resultInputStream);
            IOUtils.closeQuietly(baos);
            IOUtils.closeQuietly(document);
        }
    }
}
