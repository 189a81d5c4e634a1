/*
 * Turns many kinds of file input (byte arrays, download URLs, base64 text, local files, input
 * streams, FTP locations, text to convert and existing file ids) into stored files by handing the
 * work to FileUploadService. The single-item entry points wrap each outcome in a WeaApiResult and
 * do not let upload exceptions escape. The batch entry points pass every item to
 * ThreadUtils.execute, collect results in a synchronized list, and block on a CountDownLatch sized
 * to the input until every task has counted down. The typed batch path routes each UploadParam by
 * its uploadType string through uploadByType, while the temp-file path runs items one by one
 * through uploadTempFileByType and FileUploadService.saveTempFile. The e9 path maps an
 * E9UploadParam into a RemoteUploadParam, uploads the stream, then builds an UploadE9Dto, using
 * FileRpc to convert ids between the e9 and e10 forms when asked.
 */
package com.zalmevel.file.ud.api.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.constant.FileSourceType;
import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.ud.api.WeaverFileUploadService;
import com.zalmevel.file.ud.common.UploadTypeConstant;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.E9UploadParam;
import com.zalmevel.file.ud.dto.FtpDownloadFile;
import com.zalmevel.file.ud.dto.FtpFileBatchParam;
import com.zalmevel.file.ud.dto.FtpFileDto;
import com.zalmevel.file.ud.dto.FtpFileParam;
import com.zalmevel.file.ud.dto.UploadBatchByteParam;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadBatchLoadUrlParam;
import com.zalmevel.file.ud.dto.UploadE9Dto;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.ftp.FtpService;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.thread.ThreadUtils;
import com.zalmevel.file.ud.utils.FileStreamUtils;
import com.zalmevel.file.ud.utils.WeaFileUtil;
import com.zalmevel.teams.domain.EntityType;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeaverFileUploadServiceImpl implements WeaverFileUploadService {

    private static final Logger logger = LoggerFactory.getLogger(WeaverFileUploadServiceImpl.class);

    /**
     * Does the actual storing for every upload variant here; this class only adapts inputs and
     * results around it.
     */
    @Autowired
    private FileUploadService fileUploadService;

    /**
     * Used only by the convertById route, to fetch an existing file's data and download URL before
     * storing it again.
     */
    @Autowired
    private FileDownloadService fileDownloadService;

    /**
     * Fetches the files an FtpFileParam describes as local File objects for the FTP upload routes.
     */
    @Autowired
    private FtpService ftpService;

    /**
     * Remote lookup used only to convert ids between the e9 and e10 forms.
     */
    @Autowired
    private FileRpc fileRpc;

    /**
     * Single byte-array upload. Any exception from the upload is logged and returned as a fail
     * result whose message is the label text plus the exception message, so callers must inspect
     * the result rather than catch.
     */
    @Override
    public WeaApiResult<FileObj> upload(byte[] file,
        Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        try {
            FileObj fileObj = fileUploadService.uploadLocalFile(file, employeeId, contentType, remoteUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Uploads each byte entry on a task from ThreadUtils.execute and waits for all of them on the
     * latch. A failing item is only logged, so the returned list can be shorter than the input and
     * is still reported as success. Each UploadBatchDto keeps the item's keyId, which is how
     * callers tie a result back to its request.
     */
    @Override
    public WeaApiResult<List<UploadBatchDto>> uploadBatchByte(List<UploadBatchByteParam> uploadBatchByteParams) {
        // Null or empty input is rejected up front. A latch of size zero would otherwise let await
        // return at once with an empty success.
        if (uploadBatchByteParams == null || uploadBatchByteParams.size() == 0) {
            return WeaApiResult.fail("upload failed：uploadBatchByteParam is null");
        }
        // Synchronized because several tasks may add to it at the same time.
        List<UploadBatchDto> uploadBatchDtos = Collections.synchronizedList(new ArrayList<>());

        CountDownLatch countDownLatch = new CountDownLatch(uploadBatchByteParams.size());
        for (UploadBatchByteParam ub : uploadBatchByteParams) {
            byte[] file = ub.getMapByte();
            ThreadUtils.execute(() -> {
                try {
                    FileObj fileObj = fileUploadService.uploadLocalFile(file, ub.getEmployeeId(), ub.getContentType(), ub.getRemoteUploadParam());
                    uploadBatchDtos.add(new UploadBatchDto(ub.getKeyId(), fileObj));
                } catch (Exception e) {
                    logger.error("上传失败", e);
                } finally {
                    // Counting down in finally keeps the await below from blocking forever when an
                    // upload throws; one count per item matches the latch size.
                    countDownLatch.countDown();
                }
            });
        }
        try {
            // Returns only after every submitted task has counted down. An interruption while
            // waiting leads to the fail result below, and the results collected so far are dropped
            // from the response.
            countDownLatch.await();
        }catch (Exception e) {
            logger.error("批量上传失败，", e);
            return WeaApiResult.fail(27669, SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }

        return WeaApiResult.success(uploadBatchDtos, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
    }

    /**
     * Same pattern as the byte variant, but the upload service takes the content from loadUrl.
     */
    @Override
    public WeaApiResult<FileObj> upload(String loadUrl, Long employeeId,
        String contentType, RemoteUploadParam remoteUploadParam) {
        try {
            FileObj fileObj = fileUploadService.uploadLocalFile(loadUrl, employeeId, contentType, remoteUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Same fan-out and latch pattern as uploadBatchByte; here each result also records its source
     * loadUrl alongside its keyId.
     */
    @Override
    public WeaApiResult<List<UploadBatchDto>> uploadBatchLoadUrl(List<UploadBatchLoadUrlParam> uploadBatchLoadUrlParams) {
        if (CollectionUtils.isEmpty(uploadBatchLoadUrlParams)) {
            return WeaApiResult.fail("uploadBatchLoadUrlParams is null");
        }
        List<UploadBatchDto> uploadBatchDtos = Collections.synchronizedList(new ArrayList<>());

        CountDownLatch countDownLatch = new CountDownLatch(uploadBatchLoadUrlParams.size());
        for (UploadBatchLoadUrlParam ul : uploadBatchLoadUrlParams) {
            ThreadUtils.execute(() -> {
                try {
                    FileObj fileObj = fileUploadService.uploadLocalFile(ul.getLoadUrl(), ul.getEmployeeId(), ul.getContentType(), ul.getRemoteUploadParam());
                    uploadBatchDtos.add(new UploadBatchDto(ul.getLoadUrl(), ul.getKeyId(), fileObj));
                } catch (Exception e) {
                    logger.error("上传失败", e);
                } finally {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await();
        }catch (Exception e) {
            logger.error("批量上传失败，", e);
            return WeaApiResult.fail(27669, SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }

        return WeaApiResult.success(uploadBatchDtos, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
    }

    /**
     * Hands text and convertType to the upload service, which produces the file content from them;
     * failures come back as a fail result.
     */
    @Override
    public WeaApiResult<FileObj> convertUploadWithText(String text, String convertType,
        Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        try {
            FileObj fileObj = fileUploadService.convertFileUploadWithText(text, convertType, employeeId, contentType, remoteUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Passes the base64 text to the upload service, which decodes and stores it; failures are
     * returned, not thrown.
     */
    @Override
    public WeaApiResult<FileObj> uploadWithBase64(String base64Url,
        Long employeeId, String contentType,
        RemoteUploadParam remoteUploadParam) {
        try {
            FileObj fileObj = fileUploadService.uploadLocalFileWithBase64(base64Url, employeeId, contentType, remoteUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Downloads every file the FTP parameter describes and uploads them in order. The first
     * failure aborts the loop and the whole call returns a fail result, so files already uploaded
     * in this call are not listed in the response.
     */
    @Override
    public WeaApiResult<List<FileObj>> upload(FtpFileParam ftpFileParam,
        Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        try {
            List<FileObj> fileObjList = new ArrayList<>();
            List<File> fileList = ftpService.downloadFile(ftpFileParam);
            for (File file : fileList) {
                //每个文件一份参数：上传会把存储地址写回 url，共用时后一个文件会覆盖前一个
                RemoteUploadParam param = new RemoteUploadParam();
                // The copy is shallow: copyProperties passes each getter's value to the matching
                // setter, so any object-valued property is still shared between files.
                BeanUtils.copyProperties(remoteUploadParam, param);
                FileObj fileObj = fileUploadService.uploadLocalFile(file, employeeId, contentType, param);
                fileObjList.add(fileObj);
            }
            return WeaApiResult.success(fileObjList, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Like the FTP upload above, but keeps each file's ftpPath and ftpPathKey next to its FileObj,
     * so callers can tell which remote file each stored file came from; the per-file parameter
     * copy is made for the reason given there.
     */
    @Override
    public WeaApiResult<List<FtpFileDto>> uploadFtp(FtpFileParam ftpFileParam,
        Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        try {
            List<FtpFileDto> fileObjList = new ArrayList<>();
            List<FtpDownloadFile> fileList = ftpService.downloadFtpFile(ftpFileParam);
            for (FtpDownloadFile ftpDownloadFile : fileList) {
                RemoteUploadParam param = new RemoteUploadParam();
                BeanUtils.copyProperties(remoteUploadParam, param);
                FileObj fileObj = fileUploadService.uploadLocalFile(ftpDownloadFile.getFile(), employeeId, contentType, param);
                FtpFileDto ftpFileDto = new FtpFileDto();
                ftpFileDto.setFileObj(fileObj);
                ftpFileDto.setFtpPath(ftpDownloadFile.getFtpPath());
                ftpFileDto.setFtpPathKey(ftpDownloadFile.getFtpPathKey());
                fileObjList.add(ftpFileDto);
            }
            return WeaApiResult.success(fileObjList, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Runs the FTP list upload for each batch entry on its own task and merges every returned
     * FileObj into one flat list, so the result no longer shows which batch entry a file came
     * from.
     */
    @Override
    public WeaApiResult<List<FileObj>> uploadBatchFtp(List<FtpFileBatchParam> ftpFileBatchParams) {
        if (CollectionUtils.isEmpty(ftpFileBatchParams)) {
            return WeaApiResult.fail("uploadBatchLoadUrlParams is null");
        }
        List<FileObj> fileObjList = Collections.synchronizedList(new ArrayList<>());

        CountDownLatch countDownLatch = new CountDownLatch(ftpFileBatchParams.size());
        for (FtpFileBatchParam ul : ftpFileBatchParams) {
            ThreadUtils.execute(() -> {
                try {
                    // this.upload does not throw for upload errors; it returns a fail result, and
                    // only what that result's getData returns is merged here.
                    WeaApiResult<List<FileObj>> weaApiResult = this.upload(ul.getFtpFileParam(), ul.getEmployeeId(), ul.getContentType(), ul.getRemoteUploadParam());
                    fileObjList.addAll(weaApiResult.getData());
                } catch (Exception e) {
                    logger.error("上传失败", e);
                } finally {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await();
        }catch (Exception e) {
            logger.error("批量上传失败，", e);
            return WeaApiResult.fail(27669, SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }

        return WeaApiResult.success(fileObjList, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
    }

    /**
     * Re-uploads bytes through reUploadLocalFile, which takes a RemoteReUploadParam instead of a
     * RemoteUploadParam; errors are returned as a fail result.
     */
    @Override
    public WeaApiResult<FileObj> reUpload(byte[] file, Long employeeId,
        String contentType, RemoteReUploadParam remoteReUploadParam) {
        try {
            FileObj fileObj = fileUploadService.reUploadLocalFile(file, employeeId, contentType, remoteReUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * URL counterpart of the byte re-upload above, with the same error handling.
     */
    @Override
    public WeaApiResult<FileObj> reUpload(String loadUrl, Long employeeId,
        String contentType, RemoteReUploadParam remoteReUploadParam) {
        try {
            FileObj fileObj = fileUploadService.reUploadLocalFile(loadUrl, employeeId, contentType, remoteReUploadParam);
            return WeaApiResult.success(fileObj, SystemEnv.getHtmlLabelName(211545L, "上传成功"));
        } catch (Exception e) {
            logger.error("上传失败", e);
            return WeaApiResult.fail(SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage());
        }
    }

    /**
     * Mixed-type batch: each UploadParam is checked, then routed by uploadByType on its own task.
     * Unlike the other batch methods, per-item failures are recorded as maps holding the original
     * param and the error message, and those maps go out with both the success and the fail
     * result.
     */
    @Override
    public WeaApiResult<List<UploadBatchDto>> upload(List<UploadParam> uploadParams) {
        // Empty input throws instead of returning a fail result.
        if (CollectionUtils.isEmpty(uploadParams)) {
            throw new IllegalArgumentException("uploadParams is blank");
        }
        List<Map<String, Object>> errorInfos = Collections.synchronizedList(new ArrayList<>());
        List<UploadBatchDto> uploadBatchDtos = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch countDownLatch = new CountDownLatch(uploadParams.size());
        for (UploadParam uploadParam : uploadParams) {
            // The checks run inside the loop, so an invalid item throws after earlier items have
            // already been handed to ThreadUtils, and the latch is then never awaited for them.
            if (StringUtils.isBlank(uploadParam.getUploadType())) {
                throw new IllegalArgumentException("uploadType is blank");
            }

            if (!UploadTypeConstant.containsUploadType(uploadParam.getUploadType())) {
                throw new IllegalArgumentException(
                    "uploadType is error: " + uploadParam.getUploadType());
            }

            ThreadUtils.execute(() -> {
                try {
                    // A single param can yield several entries, as the ftp route does, hence
                    // addAll.
                    List<UploadBatchDto> uploadBatchDtoList = this.uploadByType(uploadParam);
                    uploadBatchDtos.addAll(uploadBatchDtoList);
                } catch (Exception e) {
                    logger.error("上传失败", e);
                    Map<String, Object> map = new HashMap<>();
                    map.put("uploadParam", uploadParam);
                    map.put("error", e.getMessage());
                    errorInfos.add(map);
                } finally {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await();
        }catch (Exception e) {
            logger.error("批量上传失败，", e);
            return WeaApiResult.fail(27669, SystemEnv.getHtmlLabelName(211552L, "上传失败") + ": " + e.getMessage(),errorInfos);
        }

        return WeaApiResult.success(uploadBatchDtos, SystemEnv.getHtmlLabelName(211545L, "上传成功"), errorInfos);
    }

    /**
     * 保存临时文件，比如前端的临时文件上传
     */
    @Override
    public WeaApiResult<List<UploadBatchDto>> uploadTempFile(List<UploadParam> uploadParams) {
        // Runs sequentially, not on tasks, and every problem throws: a blank type or tenantKey, an
        // unknown type, or a null from uploadTempFileByType, which covers missing content such as
        // a null stream or blank base64 text.
        if (CollectionUtils.isEmpty(uploadParams)) {
            throw new IllegalArgumentException("uploadParams is blank");
        }
        List<UploadBatchDto> uploadBatchDtos = new ArrayList<>();
        for (UploadParam uploadParam : uploadParams) {
            if (StringUtils.isBlank(uploadParam.getUploadType())) {
                throw new IllegalArgumentException("uploadType is blank");
            }

            if (!UploadTypeConstant.containsUploadType(uploadParam.getUploadType())) {
                throw new IllegalArgumentException(
                    "uploadType is error: " + uploadParam.getUploadType());
            }
            String tenantKey = uploadParam.getTenantKey();
            if (StringUtils.isBlank(tenantKey)) {
                throw new IllegalArgumentException("tenantKey is null");
            }
            // A null here means the chosen route found nothing to store, and it is reported as
            // empty content.
            UploadBatchDto uploadBatchDto = this.uploadTempFileByType(uploadParam);
            if (uploadBatchDto == null) {
                throw new IllegalArgumentException("upload content is empty: " + uploadParam.getUploadType());
            }
            // Set after saveTempFile, so the request's keys end up on the result whatever
            // saveTempFile put there.
            uploadBatchDto.setKeyId(uploadParam.getKeyId());
            uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
            uploadBatchDtos.add(uploadBatchDto);
        }

        return WeaApiResult.success(uploadBatchDtos);
    }

    /**
     * Maps the e9-style request into a RemoteUploadParam, uploads the request file's stream, and
     * reshapes the stored FileObj into the e9 response. Unlike most entry points here, a failure
     * to open the stream throws a RuntimeException, and upload errors are not caught.
     */
    @Override
    public WeaApiResult<UploadE9Dto> e9UploadFile(E9UploadParam e9UploadParam) {
        //获取文件的流
        InputStream inputStream;
        try{
            inputStream = e9UploadParam.getFile().getInputStream();
        }catch (Exception e){
            logger.error("e9UploadFile 获取文件流失败",e);
            throw new RuntimeException("e9UploadFile error: " + e.getMessage(), e);
        }
        //获取userId
        Long userId = e9UploadParam.getUserId();
        String contentType = e9UploadParam.getFile().getContentType();
        // Built before the upload because the upload call needs the converted metadata: module,
        // refId, folderId, source and secret-level fields.
        RemoteUploadParam remoteUploadParam = convertE9ParamToE10(e9UploadParam);
        //上传文件
        FileObj fileObj = fileUploadService.uploadLocalFile(inputStream, userId, contentType, remoteUploadParam);
        //按照e9的结构返回数据
        UploadE9Dto uploadE9iDto = convertE10ResultToE9(fileObj,e9UploadParam);
        return WeaApiResult.success(uploadE9iDto);
    }

    /**
     * Routes a batch item by its uploadType string. Every route returns a list, normally of one
     * entry, but ftp can return one entry per downloaded file and convertById returns an empty
     * list when no fileId is set. A null type would throw at the switch, so callers check for
     * blank first.
     */
    private List<UploadBatchDto> uploadByType(UploadParam uploadParam) {
        String uploadType = uploadParam.getUploadType();
        switch (uploadType) {
            case "loadUrl":
                return this.uploadLoadUrlFile(uploadParam);
            case "ftp":
                return this.uploadFtpFile(uploadParam);
            case "base64Url":
                return this.uploadBase64UrlFile(uploadParam);
            case "byteFile":
                return this.uploadByteFile(uploadParam);
            // The file case goes to the private single-param uploadTempFile overload, which does a
            // normal uploadLocalFile, not the temp-file save used by the public
            // uploadTempFile(List).
            case "file":
                return this.uploadTempFile(uploadParam);
            case "inputStream":
                return this.uploadStreamFile(uploadParam);
            case "convertText":
                return this.uploadConverTextFile(uploadParam);
            case "convertById":
                return this.uploadConvertByIdFile(uploadParam);
            default:
                throw new IllegalArgumentException(
                    "uploadType is error: " + uploadParam.getUploadType());
        }
    }

    /**
     * Temp-store counterpart of uploadByType. It supports only five types, so ftp, convertText and
     * convertById throw here.
     */
    private UploadBatchDto uploadTempFileByType(UploadParam uploadParam) {
        String uploadType = uploadParam.getUploadType();
        switch (uploadType) {
            case "loadUrl":
                return this.uploadTempLoadUrlFile(uploadParam);
            case "base64Url":
                return this.uploadTempBase64UrlFile(uploadParam);
            case "byteFile":
                return this.uploadTempByteFile(uploadParam);
            case "file":
                return this.uploadTempStoreFile(uploadParam);
            case "inputStream":
                return this.uploadTempStreamFile(uploadParam);
            default:
                throw new IllegalArgumentException(
                    "uploadType is error: " + uploadParam.getUploadType());
        }
    }

    /**
     * Each file downloaded from FTP becomes its own UploadBatchDto with the request's keyId and
     * keyStrId; ftpPath and ftpPathKey tell the entries apart.
     */
    private List<UploadBatchDto> uploadFtpFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        // uploadFtp reports failures through the returned result instead of throwing.
        WeaApiResult<List<FtpFileDto>> weaApiResult = this.uploadFtp(uploadParam.getFtpFileParam(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        for (FtpFileDto fo : weaApiResult.getData()) {
            UploadBatchDto uploadBatchDto = new UploadBatchDto();
            uploadBatchDto.setFileObj(fo.getFileObj());
            uploadBatchDto.setKeyId(uploadParam.getKeyId());
            uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
            uploadBatchDto.setFtpPath(fo.getFtpPath());
            uploadBatchDto.setFtpPathKey(fo.getFtpPathKey());
            uploadBatchDtoList.add(uploadBatchDto);
        }
        return uploadBatchDtoList;
    }

    /**
     * As in the other one-file routes, the url on the result is the request's loadUrl, whatever it
     * holds, even though the content here comes from text.
     */
    private List<UploadBatchDto> uploadConverTextFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.convertFileUploadWithText(uploadParam.getText(), uploadParam.getConvertType(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Stores an existing file again: it downloads the file's data by fileId, then uploads from
     * that file's loadUrl with the old file's type as the content type, so the request's
     * contentType is not used.
     */
    private List<UploadBatchDto> uploadConvertByIdFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        if (null == uploadParam.getFileId()) {
         // A missing fileId yields an empty list, which the batch caller treats as success with
         // nothing added.
         return uploadBatchDtoList;
        }
        FileData fileData = fileDownloadService.downloadFile(uploadParam.getFileId());
        FileObj oldObj = fileData.getFileObj();
        RemoteUploadParam remoteUploadParam = uploadParam.getRemoteUploadParam();
        // The default name is written onto the caller's RemoteUploadParam object itself, so a
        // param object reused across items keeps the first file's name.
        if (StringUtils.isBlank(remoteUploadParam.getName())) {
            remoteUploadParam.setName(oldObj.getName());
        }
        FileObj fileObj = fileUploadService.uploadLocalFile(fileData.getLoadUrl(), uploadParam.getEmployeeId(), oldObj.getType(), remoteUploadParam);
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Stream route; builds its single result the same way as the other one-file routes.
     */
    private List<UploadBatchDto> uploadStreamFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.uploadLocalFile(uploadParam.getInputStream(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Despite the name, this overload uploads the request's File through uploadLocalFile like the
     * other routes; it is the file case of uploadByType.
     */
    private List<UploadBatchDto> uploadTempFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.uploadLocalFile(uploadParam.getFile(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Byte-array route, with a single result built like the other routes.
     */
    private List<UploadBatchDto> uploadByteFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.uploadLocalFile(uploadParam.getByteFile(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Base64 route: the upload service decodes the text; the result is built like the other
     * routes.
     */
    private List<UploadBatchDto> uploadBase64UrlFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.uploadLocalFileWithBase64(uploadParam.getBase64Url(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * loadUrl route: the same URL is both the upload source and the url recorded on the result.
     */
    private List<UploadBatchDto> uploadLoadUrlFile(UploadParam uploadParam) {
        List<UploadBatchDto> uploadBatchDtoList = new ArrayList<>();
        FileObj fileObj = fileUploadService.uploadLocalFile(uploadParam.getLoadUrl(), uploadParam.getEmployeeId(), uploadParam.getContentType(), uploadParam.getRemoteUploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setFileObj(fileObj);
        uploadBatchDto.setKeyId(uploadParam.getKeyId());
        uploadBatchDto.setKeyStrId(uploadParam.getKeyStrId());
        uploadBatchDto.setUrl(uploadParam.getLoadUrl());
        uploadBatchDtoList.add(uploadBatchDto);
        return uploadBatchDtoList;
    }

    /**
     * Splits ftp items from the rest and merges ftp items that share an ip and port into one
     * FtpFileParam per server. Example: two ftp items for the same ip on port 21, with path lists
     * [a] and [b], become one item whose list is [a, b]. Non-ftp items keep their order and the
     * merged ftp items follow in HashMap order. The merge appends into the first item's own list,
     * and each new UploadParam carries only uploadType and ftpFileParam, so keyId, employeeId and
     * the rest are not carried over.
     */
    private List<UploadParam> handleFtp(List<UploadParam> uploadParams) {
        List<FtpFileParam> ftpFileParams = new ArrayList<>();
        List<UploadParam> up = new ArrayList<>();
        for (UploadParam uploadParam : uploadParams) {
            if (Objects.equals(uploadParam.getUploadType(), "ftp")) {
                ftpFileParams.add(uploadParam.getFtpFileParam());
            } else {
                up.add(uploadParam);
            }
        }
        // With no ftp items, the result is a new list with the input's items in their original
        // order.
        if (CollectionUtils.isEmpty(ftpFileParams)) {
            return up;
        }
        Map<String, FtpFileParam> ipMap = new HashMap<>();
        for (FtpFileParam ftpFileParam : ftpFileParams) {
            String ip = ftpFileParam.getFtpIp();
            int port = ftpFileParam.getFtpPort();
            String ipKey = ip + ":" + port;
            if (!ipMap.containsKey(ipKey)) {
                ipMap.put(ipKey, ftpFileParam);
            } else {
                FtpFileParam ffp = ipMap.get(ipKey);
                ffp.getFtpPathDtoList().addAll(ftpFileParam.getFtpPathDtoList());
            }
        }
        for (Map.Entry<String, FtpFileParam> map : ipMap.entrySet()) {
            UploadParam uploadParam = new UploadParam();
            uploadParam.setUploadType("ftp");
            uploadParam.setFtpFileParam(map.getValue());
            up.add(uploadParam);
        }
        return up;
    }

    /**
     * Downloads loadUrl to a local file, saves it as a temp file for the tenant, and deletes the
     * local copy in finally, whether or not saveTempFile throws. A blank loadUrl or tenantKey
     * returns null, which uploadTempFile turns into an error.
     */
    private UploadBatchDto uploadTempLoadUrlFile(UploadParam uploadParam) {
        String loadUrl = uploadParam.getLoadUrl();
        if (StringUtils.isBlank(loadUrl)) {
            return null;
        }
        String tenantKey = uploadParam.getTenantKey();
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        File file = null;
        try {
            file = FileStreamUtils.loadUrlToFile(loadUrl);
            return fileUploadService.saveTempFile(file, tenantKey, uploadParam);
        } finally {
            FileUtil.del(file);
        }
    }

    /**
     * Copies the stream into a local file first because the File form of saveTempFile is used
     * here. A null from that copy is treated as nothing to store, and the local file is deleted
     * after the save attempt.
     */
    private UploadBatchDto uploadTempStreamFile(UploadParam uploadParam) {
        InputStream inputStream = uploadParam.getInputStream();
        if (inputStream == null) {
            return null;
        }
        String tenantKey = uploadParam.getTenantKey();
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        File file = FileStreamUtils.inputStreamToFile(inputStream);
        if (file == null) {
            return null;
        }
        try {
            return fileUploadService.saveTempFile(file, tenantKey, uploadParam);
        } finally {
            FileUtil.del(file);
        }
    }

    /**
     * Passes the caller's File straight to saveTempFile and, unlike the loadUrl and stream routes,
     * does not delete it, since this method did not create it.
     */
    private UploadBatchDto uploadTempStoreFile(UploadParam uploadParam) {
        String tenantKey = uploadParam.getTenantKey();
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        File file = uploadParam.getFile();
        if (file == null) {
            return null;
        }
        return fileUploadService.saveTempFile(file, tenantKey, uploadParam);
    }

    /**
     * A null byte array or blank tenantKey returns null; otherwise the bytes go to saveTempFile as
     * they are.
     */
    private UploadBatchDto uploadTempByteFile(UploadParam uploadParam) {
        String tenantKey = uploadParam.getTenantKey();
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        byte[] data = uploadParam.getByteFile();
        if (data == null) {
            return null;
        }
        return fileUploadService.saveTempFile(data, tenantKey, uploadParam);
    }

    /**
     * Decodes the base64 text to bytes with FileStreamUtils and saves them through the byte-array
     * saveTempFile.
     */
    private UploadBatchDto uploadTempBase64UrlFile(UploadParam uploadParam) {
        String base64Url = uploadParam.getBase64Url();
        if (StringUtils.isBlank(base64Url)) {
            return null;
        }
        String tenantKey = uploadParam.getTenantKey();
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        byte[] data = FileStreamUtils.base64ToByte(base64Url);
        return fileUploadService.saveTempFile(data, tenantKey, uploadParam);
    }

    /**
     * Builds the RemoteUploadParam from the e9 request in three steps: a constructor call with the
     * e9 name, the current time in milliseconds as text and the document module; then a property
     * copy; then per-field conversions that may replace what was copied.
     */
    private RemoteUploadParam convertE9ParamToE10(E9UploadParam e9UploadParam){
        RemoteUploadParam upload = new RemoteUploadParam(e9UploadParam.getName(), String.valueOf(System.currentTimeMillis()),
                EntityType.document.name());
        // name, lastModified and module are skipped so the constructor's values survive the copy;
        // module can still change to workflow below.
        BeanUtils.copyProperties(e9UploadParam,upload,"name","lastModified","module");
        //e9附件中心Id->e10附件中心Id
        if(StringUtils.isNotBlank(e9UploadParam.getFieldId())){
            // A non-blank fieldId is replaced by the id FileRpc returns; a blank one leaves
            // whatever the property copy set.
            upload.setFieldId(e9IdConvertToE10(e9UploadParam.getFieldId()));
        }
        //secretLevel
        upload.setSecretLevel(e9UploadParam.getSecretLevel());
        upload.setSecretLevelValidity(e9UploadParam.getSecretLevelValidity());
        //workflow
        String workflowId = e9UploadParam.getWorkflowId();
        // A workflowId switches module to workflow and makes the converted workflow id the refId.
        if(StringUtils.isNotBlank(workflowId)){
            upload.setModule(EntityType.workflow.name());
            upload.setRefId(e9IdConvertToE10(workflowId));
        }
        //source
        String uploadSrc = e9UploadParam.getUploadSrc();
        // Only the exact value wfform sets the form source; any other uploadSrc leaves source as
        // copied.
        if(StringUtils.isNotBlank(uploadSrc) && Objects.equals(uploadSrc,"wfform")){
            upload.setSource(FileSourceType.form.getSourceId());
        }
        //category
        //转换成e10的folderId
        String category = e9UploadParam.getCategory();
        // category may hold several comma-separated ids; categoryChangeToFolderId decides which
        // one becomes the folderId.
        if(StringUtils.isNotBlank(category)){
            Long folderId = categoryChangeToFolderId(category);
            upload.setFolderId(folderId);
        }
        return upload;
    }
    /**
     * Whatever FileRpc returns, null included, is used as the e10 id.
     */
    private Long e9IdConvertToE10(String e9Id){
        return fileRpc.e9IdConvertToE10(e9Id);
    }
    /**
     * Takes the last comma-separated part as the folder id: "12,34,56" gives 56, and "12,34,"
     * gives 34 because String.split drops trailing empty strings. A last part that is not a number
     * throws NumberFormatException, and "," alone splits to an empty array and throws on the
     * index.
     */
    private Long categoryChangeToFolderId(String category) {
        if (StringUtils.isBlank(category)) {
            return null;
        }
        String[] categorys = category.split(",");
        return Long.valueOf(categorys[categorys.length - 1]);
    }
    /**
     * Builds the e9-style response from the stored FileObj. Ids returned to the caller go through
     * convertE10IdToE9Id, but the preview and download links are built from the unconverted
     * FileObj id.
     */
    private UploadE9Dto convertE10ResultToE9(FileObj fileObj,E9UploadParam e9UploadParam){
        UploadE9Dto uploadE9iDto = new UploadE9Dto();
        //setFileExtendName
        uploadE9iDto.setFileExtendName(fileObj.getExtName());
        //fileid fileId需要根据请求参数判断是否需要转换为/e9
        //如果requestType 是null 或者为uploadFile2Doc时 这里fileid是document的id，imagefileid是fileobj的id
        Long fileIdE10 = fileObj.getId();
        Long fileId = convertE10IdToE9Id(fileIdE10, e9UploadParam.getIsTransId(),"fileobj");
        //需要知道fileObj关联的docId
        Long docIdE10 = getDocId(fileObj);
        Long docIdE9 = convertE10IdToE9Id(docIdE10, e9UploadParam.getIsTransId(),"document");
        String requestType = e9UploadParam.getRequestType();
        // With no requestType or with uploadFile2Doc, fileid carries the document id and
        // imagefileid the file id; any other requestType puts the file id in fileid and leaves
        // imagefileid unset. String.valueOf on a null Long gives the text null, which is what
        // fileid holds when no document id is found.
        if(StringUtils.isBlank(requestType) || Objects.equals(requestType,"uploadFile2Doc")){
            uploadE9iDto.setFileid(String.valueOf(docIdE9));
            uploadE9iDto.setImagefileid(String.valueOf(fileId));
        }else{
            uploadE9iDto.setFileid(String.valueOf(fileId));
        }
        //加密的fileId
        uploadE9iDto.setFileidCode(fileObj.getEncryptId());
        //filelink文件预览页面
        String fileLink = "/sp/file/filePreview/" + fileIdE10;
        uploadE9iDto.setFilelink(fileLink);
        //filename
        uploadE9iDto.setFilename(fileObj.getName());
        //filesize
        uploadE9iDto.setFilesize(WeaFileUtil.convertSuitableFileSize(fileObj.getSize()));
        //imgSrc
        uploadE9iDto.setImgSrc("");
        // isDoc is fixed to 1 and imgSrc to empty text, whatever the file is.
        uploadE9iDto.setIsDoc("1");
        uploadE9iDto.setIsImg(fileObj.getImg());//是否为图片
        //loadlink文件下载链接
        String loadLink = "/api/file/remotedownload/"+ fileIdE10 +"/e9/true";
        uploadE9iDto.setLoadlink(loadLink);
        //保密等级
        String secretLevel = fileObj.getSecLevel() == null ? "" : String.valueOf(fileObj.getSecLevel());
        uploadE9iDto.setSecretLevel(secretLevel);
        //密级有效期
        String secretLevelValidity = StringUtils.isNotBlank(fileObj.getSecretLevelValidity()) ? fileObj.getSecretLevelValidity() : "";
        uploadE9iDto.setSecretLevelValidity(secretLevelValidity);
        //密级有效期值
        String secretLevelValidityValue = StringUtils.isNotBlank(fileObj.getValidity()) ? fileObj.getValidity() : "";
        uploadE9iDto.setSecretLevelValidityValue(secretLevelValidityValue);
        //showDelete
        uploadE9iDto.setShowDelete(true);
        //showLoad
        uploadE9iDto.setShowLoad(false);
        //uploaddate
        String date = DateUtil.endOfMinute(Optional.ofNullable(fileObj.getUploadTime()).orElse(new Date())).toString("yyyy-MM-dd HH:mm");
        // The date comes from the upload time, or the current time when FileObj has none.
        // endOfMinute moves it to second 59 of its minute, and the pattern prints minutes only, so
        // a time of 10:15:07 prints as 10:15.
        uploadE9iDto.setUploaddate(date);
        //uploadName
        uploadE9iDto.setUsername(fileObj.getUploadUserName());
        //versionId
        uploadE9iDto.setVersionId(convertE10IdToE9Id(fileObj.getFileVersionId(),e9UploadParam.getIsTransId(),"fileobj_version"));
        return uploadE9iDto;
    }
    /**
     * Returns the id unchanged when it is null or when isTransId is anything but 1, null included.
     * Only isTransId 1 asks FileRpc for the e9 id of e10Id in sourceTableName, with doc as the
     * third argument. Example: id 500 with isTransId 0 comes back as 500.
     */
    private Long convertE10IdToE9Id(Long e10Id,Integer isTransId,String sourceTableName){
        if(e10Id == null){
            return e10Id;
        }
        if(!Objects.equals(isTransId,1)){
            return e10Id;
        }
        return fileRpc.e10IdConvertToE9(e10Id, sourceTableName, "doc");
    }
    /**
     * Uses FileObj's docId when it is set; otherwise, for a file whose module equals
     * EntityType.document, falls back to refId, and for any other module returns null.
     */
    private Long getDocId(FileObj fileObj){
        Long docId = fileObj.getDocId();
        if(docId == null && (Objects.equals(EntityType.document,fileObj.getModule()))){
            docId = fileObj.getRefId();
        }
        return docId;
    }
}
