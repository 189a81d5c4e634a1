/*
 * Adds keyword highlighting to stored .docx files and produces scaled copies of stored images.
 * Each highlight method loads the file record by id through fileRpc and rewrites the given stream
 * with WeaDomUtil. It then uploads the result under the record's tenant key, updates the record
 * with the new url and size, and deletes the local file. Batch compression runs one scaling job
 * per file id and scale parameter. It reads the original through the storage manager, scales it by
 * the selected mode, and uploads it as a new file through fileUploadService. The BatchCompressDto
 * overload fans each parameter out to the single-id overload.
 */
package com.zalmevel.file.ud.api.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.ud.api.WeaApiService;
import com.zalmevel.file.ud.dto.BatchCompressDto;
import com.zalmevel.file.ud.dto.FileImageInfoDto;
import com.zalmevel.file.ud.dto.ScaleParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.utils.WeaFileUtil;
import com.zalmevel.file.utils.WeaDomUtil;
import com.zalmevel.file.utils.WeaImageUtil;
import com.zalmevel.teams.storage.entity.inputstream.TempFileInputStream;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外部微服务 api 接口实现
 */
@Service
public class WeaApiServiceImpl implements WeaApiService {

    private static final Logger logger = LoggerFactory.getLogger(WeaApiServiceImpl.class);

    @Autowired
    private FileRpc fileRpc;

    @Autowired
    private FileUploadService fileUploadService;

    @Autowired
    private FileCommonStorageManager fileStorageManager;

    /**
     * 查找关键字并且高亮处理，返回新的 fileObj 对象
     *
     * @param in 文件输入流
     * @param wordList 高亮关键字
     * @return FileObj
     */
    @Override
    public FileObj wordFileHighlight(InputStream in, List<String> wordList, Long fileId){
        if (in == null || CollectionUtils.isEmpty(wordList)) {
            logger.info("输入流或者关键字为 null");
        }

        // 根据文件id， 获取文件信息
        FileObj fileObj = fileRpc.getFileObjById(fileId);
        String fileName = fileObj.getName();

        if (StringUtils.isBlank(fileName)) {
            throw new IllegalArgumentException("文件名不能为null");
        }
        // The suffix test is case-sensitive, so "A.DOCX" is returned unchanged with no upload and
        // no record update.
        if (!fileName.endsWith(".docx")) {
            logger.info("请输入正确的文件名，目前只支持.docx 的文件");
            return fileObj;
        }

        File file;
        String url;
        // Highlighting and upload share one try, so a failure in either surfaces as a
        // RuntimeException carrying the cause's message.
        try {
            file = WeaDomUtil.searchAndHighlight(fileName, in, wordList);
            // 文件上传 获取 url 并 设置到 fileObj
            url  = fileStorageManager.uploadFile( file, fileObj.getTenantKey());
        } catch (Exception e) {
            logger.error("存储高亮处理附件失败", e);
            throw new RuntimeException("存储高亮处理附件失败：" + e.getMessage());
        }
        // A blank url leaves the old url on fileObj, but updateFileObj still receives that blank
        // value.
        if (StringUtils.isNotBlank(url)) {
            fileObj.setUrl(url);
        }

        // Must run before the delete below because the new size is read from the local file.
        fileRpc.updateFileObj(url, file.length(), UserContext.getCurrentEmployeeId(), fileObj);
        FileUtil.del(file);

        return fileObj;
    }

    /**
     * 先清除word高亮显示，再执行高亮注入
     *
     * @param in 文件输入流
     * @param wordList 高亮
     * @param removeWord 需要清理的高亮
     * @return FileObj
     */
    @Override
    public FileObj wordFileHighlight(InputStream in, List<String> wordList, Long fileId, List<String> removeWord) {
        if (in == null || CollectionUtils.isEmpty(wordList)) {
            logger.info("输入流或者关键字为 null");
        }
        // 根据文件id， 获取文件信息
        FileObj fileObj = fileRpc.getFileObjById(fileId);
        String fileName = fileObj.getName();

        if (StringUtils.isBlank(fileName)) {
            throw new IllegalArgumentException("文件名不能为null");
        }
        if (!fileName.endsWith(".docx")) {
            logger.info("请输入正确的文件名，目前只支持.docx 的文件");
            return fileObj;
        }

        File file = null;
        File tempFile = null;
        try {
            // The clearing pass runs only when removeWord is non-empty; its output file replaces
            // the incoming stream so highlighting sees the cleared document.
            if (CollectionUtils.isNotEmpty(removeWord)) {
                tempFile = WeaDomUtil.clearWordHighLight(in, removeWord, fileName);
                if (tempFile == null) {
                    // Thrown inside the try, so it is caught below and rewrapped with the same
                    // message prefix.
                    throw new RuntimeException("存储高亮处理附件失败：" + "tempFile is null") ;
                }
                in = new TempFileInputStream(tempFile);
            }
            file = WeaDomUtil.searchAndHighlight(fileName, in, wordList);
            // 文件上传 获取 url 并 设置到 fileObj
            String url = fileStorageManager.uploadFile(file, fileObj.getTenantKey());
            if (StringUtils.isNotBlank(url)) {
                fileObj.setUrl(url);
            }

            fileRpc.updateFileObj(url, file.length(), UserContext.getCurrentEmployeeId(), fileObj);
        } catch (Exception e) {
            logger.error("存储高亮处理附件失败", e);
            throw new RuntimeException("存储高亮处理附件失败：" + e.getMessage());
        } finally {
            // 删除本地创建的文件
            FileUtil.del(file);
            // Runs on success and failure alike, removing both the highlighted file and the
            // intermediate cleared file.
            FileUtil.del(tempFile);
        }
        return fileObj;
    }


    /**
     *  批量压缩图片
     */
    @Override
    public List<FileImageInfoDto> batchCompressImg(List<Long> fileIds, ScaleParam scaleParam, Long empId) {
        List<FileImageInfoDto> fileImageInfoDtos = new ArrayList<>();
        for (Long fileId : fileIds) {
            // 根据文件id， 获取文件信息
            FileObj fileObj = fileRpc.getFileObjById(fileId);
            // Ids with no record are skipped, so the result can be shorter than fileIds.
            if (fileObj == null) {
                continue;
            }
            // createScaleImageFile throws on any failure, so one bad image aborts the whole batch
            // and discards results gathered so far.
            FileObj imageFile = createScaleImageFile(fileObj, scaleParam, empId);
            if (imageFile != null) {
                // The keyId from scaleParam tags each result, telling callers which scaling
                // variant it belongs to.
                fileImageInfoDtos.add(new FileImageInfoDto(fileId, imageFile, scaleParam.getKeyId()));
            }
        }
        return fileImageInfoDtos;
    }

    /**
     * 对文件进行图片压缩获取
     */
    @Override
    public List<FileImageInfoDto> batchCompressImg(List<BatchCompressDto> batchCompressDtos, Long empId) {
        if (CollectionUtils.isEmpty(batchCompressDtos)) {
            return new ArrayList<>();
        }

        List<FileImageInfoDto> fileImageInfoDtos = new ArrayList<>();
        for (BatchCompressDto batchCompressDto : batchCompressDtos) {
            Long fileId = batchCompressDto.getFileId();
            List<ScaleParam> scaleParams = batchCompressDto.getScaleParamList();
            // An entry without scale parameters aborts the whole call, including entries already
            // processed.
            if (CollectionUtils.isEmpty(scaleParams)) {
                throw new RuntimeException("List<ScaleParam> is null");
            }

            for (ScaleParam scaleParam : scaleParams) {
                // One call per (file, parameter) pair; e.g. 2 files with 3 parameters each yield
                // up to 6 results, ordered by file and then by parameter.
                fileImageInfoDtos.addAll(batchCompressImg(Collections.singletonList(fileId), scaleParam, empId));
            }
        }
        return fileImageInfoDtos;
    }

    /**
     * 对图片进行缩放，新增缩放数据库表记录，并且返回缩放后图片附件 fileObj
     *
     * @param fileObj 原文件附件对象
     * @param scaleParam 缩放类型
     * @param empId 下载人 id
     * @return 缩放以后图片存储对象
     */
    private FileObj createScaleImageFile(FileObj fileObj, ScaleParam scaleParam, Long empId) {
        File file = null;
        String downloadUrl = null;
        InputStream inputStream = null;

        // 作用，获取文件流使用。
        OSSFilePo filePo = null;
        // filePo owns the storage connection behind inputStream; both are closed in the finally
        // block whatever the outcome.
        try {
            String tenantKey = fileObj.getTenantKey().toLowerCase();
            String storageUrl = fileObj.getUrl();

            filePo = fileStorageManager.getFilePo(storageUrl, tenantKey);
            inputStream = filePo.getInputStream();
            // Modes are tested in a fixed order and the first true flag wins; if none is set, file
            // stays null and the check below throws.
            if (scaleParam.isScale()) {
                file = WeaImageUtil.scalingImage(inputStream, scaleParam.getScaleSingle(), fileObj.getName());
            } else if (scaleParam.isScaleHW()) {
                file = WeaImageUtil.scalingImage(inputStream, scaleParam.getScaleWidth(), scaleParam.getScaleHeight(), fileObj.getName());
            } else if (scaleParam.isScaleSize()) {
                // Only size mode has a fallback: the first attempt may have consumed part of the
                // stream, so the stream is closed and reopened from storage before resampling.
                // Nulling each handle after closing it keeps the finally block from closing it
                // twice if reopening fails.
                try {
                    file = WeaImageUtil.scalingImage(inputStream, scaleParam.getWidthSize(), scaleParam.getHeightSize(), fileObj.getName());
                } catch (Exception e) {
                    logger.error("WeaImageUtil.scalingImage error to use WeaFileUtil.scaleWithResample:", e);
                    IoUtil.close(inputStream);
                    inputStream = null;
                    filePo.close();
                    filePo = null;
                    filePo = fileStorageManager.getFilePo(storageUrl, tenantKey);
                    inputStream = filePo.getInputStream();
                    file = WeaFileUtil.scaleWithResample(inputStream, scaleParam.getWidthSize(), scaleParam.getHeightSize(), fileObj.getName());
                }
            } else if (scaleParam.isScaleQuality()) {
                file = WeaImageUtil.scalingImageQuality(inputStream, scaleParam.getQuality(), fileObj.getName());
            }

            if (file == null) {
                throw new RuntimeException("create imageFile is null");
            }

            // The scaled copy keeps the original name and module.
            RemoteUploadParam remoteUploadParam = new RemoteUploadParam(fileObj.getName(), null, fileObj.getModule().toString());

            // A null createDoc is treated as false.
            boolean createDocFlag = scaleParam.getCreateDoc() != null && scaleParam.getCreateDoc();

            remoteUploadParam.setCreateDoc(createDocFlag);

            // The returned FileObj describes the newly uploaded copy; the original record is not
            // changed.
            return fileUploadService.uploadLocalFile(file, empId, null, remoteUploadParam);
        } catch (Exception e) {
            logger.error("图片缩放失败 createScaleImageFile image download url : {}", downloadUrl, e);
            throw new RuntimeException("图片缩放失败: " + e.getMessage());
        } finally {
            // 关闭流
            if (inputStream != null) {
                IoUtil.close(inputStream);
            }
            if (filePo != null) {
                filePo.close();
            }
            // 删除本地创建的文件
            FileUtil.del(file);
        }
    }
}
