/*
 * Serves file and image lookups through remote clients and reads downloaded file content to report
 * image dimensions and file attributes. Id-list lookups go to the remote file or image client, and
 * the two private helpers fold the results into maps keyed by id; file-id lists above 1000 are
 * split into batches first. Both single-file methods start from FileDownloadService.downloadFile
 * and close the streams it returns. Results are wrapped in WeaResult, except that getFileAttribute
 * returns null when no file or no processor is found.
 */
package com.zalmevel.file.ud.api.impl;

import cn.hutool.core.io.IoUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.ImageFile;
import com.zalmevel.eteams.file.client.param.FileInfoParam;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.eteams.file.client.remote.ImagefileClientService;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.WeaFileApiService;
import com.zalmevel.file.ud.dto.ImageInfoDto;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;
import com.zalmevel.file.ud.fileAttribute.FileProcessorFactory;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class WeaFileApiServiceImpl implements WeaFileApiService {

    private static final Logger logger = LoggerFactory.getLogger(WeaFileApiServiceImpl.class);

    /**
     * The remote clients are injected by the RPC framework, and the download service by Spring.
     */
    @RpcReference
    private FileClientService fileClientService;
    @RpcReference
    private ImagefileClientService imagefileClientService;
    @Autowired
    private FileDownloadService fileDownloadService;


    @Override
    public WeaResult<Map<Long, ImageFile>> getImageFile(List<Long> imageIds) {
        // Null or empty input returns an empty map without any remote call.
        if (CollectionUtils.isEmpty(imageIds)){
            return WeaResult.success(new HashMap<>());
        }
        List<ImageFile> imageFileList = imagefileClientService.getImageFileByImageIdList(imageIds);
        // If the image client returns nothing, the result is an empty map rather than a failure.
        if (CollectionUtils.isEmpty(imageFileList)){
            return WeaResult.success(new HashMap<>());
        }
        return WeaResult.success(createImageMapResult(imageFileList));
    }

    @Override
    public WeaResult<Map<Long, FileObj>> getFileObjsByParam(List<Long> fileIds, FileInfoParam fileInfoParam) {
        if (CollectionUtils.isEmpty(fileIds)) {
            return WeaResult.success(new HashMap<>());
        }
        long start = System.currentTimeMillis();
        List<FileObj> fileObjList = new ArrayList<>();
        int count = fileIds.size();
        // Lists above 1000 ids are split into consecutive slices of at most 1000. For example,
        // 2500 ids make three calls of 1000, 1000 and 500, while exactly 1000 ids go in a single
        // call.
        if (count > 1000) {
            int limit = 1000;
            List<List<Long>> idList = Lists.partition(fileIds, limit);
            for (List<Long> list : idList) {
                List<FileObj> files = fileClientService.getByIdsParam(list, fileInfoParam);
                // A null or empty batch is skipped, so one empty slice does not break the merge.
                if (!CollectionUtils.isEmpty(files)) {
                    fileObjList.addAll(files);
                }
            }
        } else {
            fileObjList = fileClientService.getByIdsParam(fileIds, fileInfoParam);
        }
        Map<Long, FileObj> result = createMapResult(fileObjList);
        long end = System.currentTimeMillis();
        long cosTime = end - start;
        // The elapsed milliseconds for the remote lookups and the map building are returned in the
        // result message.
        return WeaResult.success(result, "fileClientService.getByIdsParam time=" + cosTime);
    }

    @Override
    public WeaResult<ImageInfoDto> getImageInfoByFileId(Long fileId, String tenantKey) {
        FileData fileData = fileDownloadService.downloadFile(fileId);
        if (!ObjectUtils.isEmpty(fileData) && fileData.getFileObj() != null) {
            FileObj fileObj = fileData.getFileObj();
            // Non-image files are rejected with code 400 before any bytes are read.
            if (!fileObj.isImage()){
                return WeaResult.fail(400, "fileId is not image: fileId="+fileId+", fileName="+fileObj.getName(), true);
            }
            InputStream inputStream = null;
            BufferedImage image = null;
            try {
                inputStream = fileData.getInputStream();
                // ImageIO.read returns null when no reader recognises the bytes. The getHeight
                // call then throws, and the catch reports that as a 400 failure.
                image = ImageIO.read(inputStream);
                int height = image.getHeight();
                int width = image.getWidth();
                int type = image.getType();
                return WeaResult.success(new ImageInfoDto(height, width, type));
            } catch (Exception e) {
                logger.error("getImageInfoByFileId error：fileId={}", fileId, e);
                return  WeaResult.fail(400, "getImageInfoByFileId error：fileId="+fileId+", errorInfo="+e.getMessage(), false);
            } finally {
                if (image != null) {
                    image.flush();
                }
                IoUtil.close(inputStream);
                fileData.closeStream();
            }
        }

        logger.info("======> getFileAttribute failed, fileId not found");
        // Reached when the download yields no data or no file object.
        return WeaResult.fail(404, "fileId can not found fileobj: fileId="+fileId, true);
    }

    @Override
    public WeaResult<JSONObject> getFileAttribute(Long fileId) {
        FileData fileData = fileDownloadService.downloadFile(fileId);
        if (!ObjectUtils.isEmpty(fileData)) {
            FileObj fileObj = fileData.getFileObj();
            // The processor is chosen by the file's extension. An extension with no processor
            // closes the stream and returns null instead of a WeaResult.
            FileProcessor fileProcessor = FileProcessorFactory.getFileProcessor(fileObj.getExtName());
            if (fileProcessor == null) {
                fileData.closeStream();
                return null;
            }
            // Try-with-resources closes the stream after processing. Any exception from the
            // processor is rethrown unchecked, so callers see an exception rather than a failed
            // WeaResult.
            try (InputStream in = fileData.getInputStream()) {
                JSONObject jsonObject = fileProcessor.processFileAttribute(in);
                return WeaResult.success(jsonObject);
            } catch (Exception e) {
                throw new RuntimeException("getFileAttribute failed", e);
            }
        }

        logger.info("======> getFileAttribute failed, fileId not found");
        return null;
    }

    private Map<Long, FileObj> createMapResult(List<FileObj> fileObjList) {
        if (CollectionUtils.isEmpty(fileObjList)) {
            return new HashMap<>();
        }
        // Collectors.toMap throws IllegalStateException if two returned objects share an id.
        // Requested ids with no returned object are simply absent from the map.
        return fileObjList.stream().collect(Collectors.toMap(FileObj::getId, f -> f));
    }

    private Map<Long, ImageFile> createImageMapResult(List<ImageFile> imageFileList) {
        if (CollectionUtils.isEmpty(imageFileList)) {
            return new HashMap<>();
        }
        // Uses the same id-keyed folding as createMapResult, applied to image records.
        return imageFileList.stream().collect(Collectors.toMap(ImageFile::getId, f -> f));
    }
}
