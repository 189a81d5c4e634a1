/*
 * Adds a watermark to one file and hands the result back as a stored file URL, a one-hour download
 * link or a stream. Each public method first checks the format through WatermarkFileFormat and
 * returns the input untouched when it is NONE, then resolves which partner applies. The LOCAL
 * partner watermarks the bytes in-process through LocalAddWatermarkManager. Any other partner is
 * given the original file's download link, obtained from the one-argument getDownloadUrl, and
 * returns a watermarked URL. getFileStream and that getDownloadUrl share one order for trying a
 * FileParam's stream, fileUrl and downloadUrl.
 */
package com.zalmevel.file.watermark.client.impl;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.remote.storage.FileRpcStorageManager;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.client.FileWatermarkClient;
import com.zalmevel.file.watermark.client.FileWmPartnerClient;
import com.zalmevel.file.watermark.constant.WatermarkFileFormat;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermark;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermarkManager;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdAddWatermarkManager;
import com.zalmevel.file.watermark.manager.thridaddwm.ThirdPartyWatermark;
import com.zalmevel.file.watermark.manager.thridwmcontent.ThirdWatermarkContentManager;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WebClientUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件加水印客户端实现
 */
@Service
@Deprecated
public class FileWatermarkClientImpl implements FileWatermarkClient {

    private static final Logger logger = LoggerFactory.getLogger(FileWatermarkClientImpl.class);


    @Autowired
    private LocalAddWatermarkManager localAddWatermarkManager;
    @Autowired
    private ThirdAddWatermarkManager thirdAddWatermarkManager;
    @Autowired
    private ThirdWatermarkContentManager thirdWatermarkContentManager;
    @Autowired
    private FileWmPartnerClient fileWmPartnerClient;
    /**
     * Injected through the RPC framework rather than Spring; used only to check that a fileUrl has
     * stored metadata and to resolve its storage URL and path.
     */
    @RpcReference
    private FileRpcStorageManager fileRpcStorageManager;
    /**
     * Performs every upload and presigned link here, so each watermarked copy lands in common
     * storage under the lower-cased tenant key.
     */
    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    /**
     * 获取文件url，加水印拿到链接后立马转存。
     *
     * @param fileParam           文件参数
     * @param watermarkContentParam 水印内容参数
     * @return string 水印文件url
     */
    @Override
    public String getFileUrl(FileParam fileParam, WatermarkContentParam watermarkContentParam) {
        // Elapsed time is logged at the end whether or not watermarking succeeded.
        Instant start = Instant.now();
        // 获取文件和租户信息
        String fileFormat = fileParam.getFileFormat();
        // A missing tenant key becomes empty so toLowerCase cannot fail; every storage call in
        // this method sees the lower-cased key.
        String tenantKey = Optional.ofNullable(fileParam.getTenantKey()).orElse("");
        tenantKey = tenantKey.toLowerCase();
        String fileUrl = fileParam.getFileUrl();
        String module = fileParam.getModule();
        // 判断是否支持加水印的格式
        WatermarkFileFormat watermarkFileFormat = WatermarkFileFormat.getWatermarkFileFormat(fileFormat);
        if (watermarkFileFormat == WatermarkFileFormat.NONE) {
            // Unsupported formats skip the partner lookup and get the caller's URL back as is.
            return fileUrl;
        }
        try {
            // 获取水印类型
            String partnerTypeStr = fileWmPartnerClient.getPartnerType(module, tenantKey);
            WatermarkPartnerType partnerType = WatermarkPartnerType.getByName(partnerTypeStr);
            logger.info(">>>>>> current partnerType is {}", partnerType);
            // 本地水印
            if (partnerType == WatermarkPartnerType.LOCAL) {
                InputStream fileInputStream = getFileStream(fileParam);
                LocalAddWatermark localAddWatermark =
                        localAddWatermarkManager.getInstance(fileFormat);
                InputStream fileWithWatermarkInputStream =
                        localAddWatermark.addWatermark(fileInputStream, watermarkContentParam);
                // The whole watermarked file is read into memory before upload; fileUrl is
                // replaced only once the upload returns.
                fileUrl = fileCommonStorageManager.uploadFile(IOUtils.toByteArray(fileWithWatermarkInputStream), tenantKey);
            } else {
                // 第三方水印
                // 还是先获取原文件的下载链接给他
                String downloadUrl = this.getDownloadUrl(fileParam);
                fileParam.setDownloadUrl(downloadUrl);
                // 获取第三方水印类
                ThirdPartyWatermark thirdPartyWatermark =
                        thirdAddWatermarkManager.getInstance(partnerType.getPartnerType());
                // 获取到加过水印的文件
                String fileWithWatermarkUrl = thirdPartyWatermark.addWatermark(fileParam, watermarkContentParam);
                // 下载后转存
                InputStream fileWithWatermarkInputStream = WebClientUtils.download(fileWithWatermarkUrl);
                // The partner's result is downloaded and copied into common storage, so the
                // returned URL is a stored file rather than the partner's link.
                fileUrl = fileCommonStorageManager.uploadFile(IOUtils.toByteArray(fileWithWatermarkInputStream), tenantKey);
            }
        } catch (Exception e) {
            // Any exception is only logged; because fileUrl is assigned last in each branch, the
            // caller then receives the original fileUrl.
            logger.error(">>>>>> add watermark failed: {}", e.getMessage());
        }
        Instant end = Instant.now();
        long time = Duration.between(start, end).toMillis();
        logger.info(">>>>水印获取总耗时：{}ms", time);
        return fileUrl;
    }

    /**
     * 获取加水印后的文件下载链接
     *
     * @param fileParam           文件参数
     * @param watermarkContentParam 水印内容参数
     * @return string 水印文件下载链接（有时间限制的）
     */
    @Override
    public String getDownloadUrl(FileParam fileParam, WatermarkContentParam watermarkContentParam) {
        Instant start = Instant.now();
        // 获取文件和租户信息
        String filename = fileParam.getFilename();
        String module = fileParam.getModule();
        String fileFormat = fileParam.getFileFormat();
        Integer partnerTypeInt = fileParam.getPartnerType();


        // The integer partner code carried on fileParam is mapped first, so a caller can pick the
        // partner directly.
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getTypeInteger(partnerTypeInt);

        String tenantKey = Optional.ofNullable(fileParam.getTenantKey()).orElse("");
        tenantKey = tenantKey.toLowerCase();
        String downloadUrl = fileParam.getDownloadUrl();
        // 判断是否支持加水印的格式
        WatermarkFileFormat watermarkFileFormat = WatermarkFileFormat.getWatermarkFileFormat(fileFormat);
        if (watermarkFileFormat == WatermarkFileFormat.NONE) {
            return downloadUrl;
        }
        try {
            // Only when the carried code maps to NONE is FileWmPartnerClient asked, which differs
            // from getFileUrl and getInputStream, where the code on fileParam is ignored.
            if (watermarkPartnerType == WatermarkPartnerType.NONE){
                // 获取水印类型
                String partnerTypeStr = fileWmPartnerClient.getPartnerType(module, tenantKey);
                watermarkPartnerType = WatermarkPartnerType.getByName(partnerTypeStr);
            }

            // 本地水印
            if (watermarkPartnerType == WatermarkPartnerType.LOCAL) {
                InputStream fileInputStream = getFileStream(fileParam);
                LocalAddWatermark localAddWatermark =
                        localAddWatermarkManager.getInstance(fileFormat);
                InputStream fileWithWatermarkInputStream =
                        localAddWatermark.addWatermark(fileInputStream, watermarkContentParam);
                String fileUrl = fileCommonStorageManager.uploadFile(IOUtils.toByteArray(fileWithWatermarkInputStream), tenantKey);
                // The link expires one hour after creation: 60 * 60 * 1000 = 3,600,000 ms added to
                // the current time, with filename naming the download.
                downloadUrl = fileCommonStorageManager.generatePreSignedUrl(tenantKey.toLowerCase(), fileUrl,
                        new Date(new Date().getTime() + 60 * 60 * 1000), filename);
            } else {
                // 第三方水印
                // 还是先获取原文件的下载链接给他
                String originFileDownloadUrl = this.getDownloadUrl(fileParam);
                fileParam.setDownloadUrl(originFileDownloadUrl);
                // 获取第三方水印类
                ThirdPartyWatermark thirdPartyWatermark =
                        thirdAddWatermarkManager.getInstance(watermarkPartnerType.getPartnerType());
                // With no handler for the partner, the method returns the downloadUrl read from
                // fileParam on entry, not originFileDownloadUrl.
                if (thirdPartyWatermark != null) {
                    // 获取到加过水印的文件
                    downloadUrl = thirdPartyWatermark.addWatermark(fileParam, watermarkContentParam);
                }
            }
        } catch (Exception e) {
            // On failure the caller gets whatever downloadUrl held at that point, normally the
            // value fileParam carried on entry.
            logger.error(">>>>>> add watermark failed: {}", e.getMessage());
        }
        Instant end = Instant.now();
        long time = Duration.between(start, end).toMillis();
        logger.info(">>>>水印获取耗时：{}ms", time);
        return downloadUrl;
    }

    /**
     * 获取文件输流
     *
     * @param fileParam 传入要加水印的文件
     */
    @Override
    public InputStream getInputStream(FileParam fileParam, WatermarkContentParam watermarkContentParam)
            throws WatermarkException {
        Instant start = Instant.now();
        // 获取文件和租户信息
        String fileFormat = fileParam.getFileFormat();
        String module = fileParam.getModule();
        String tenantKey = Optional.ofNullable(fileParam.getTenantKey()).orElse("");
        tenantKey = tenantKey.toLowerCase();
        InputStream inputStream = fileParam.getInputStream();
        // 判断是否支持加水印的格式
        WatermarkFileFormat watermarkFileFormat = WatermarkFileFormat.getWatermarkFileFormat(fileFormat);
        if (watermarkFileFormat == WatermarkFileFormat.NONE) {
            // The caller's own stream comes back unchanged, possibly null.
            return inputStream;
        }
        try {
            // 获取水印类型
            String partnerTypeStr = fileWmPartnerClient.getPartnerType(module, tenantKey);
            WatermarkPartnerType partnerType = WatermarkPartnerType.getByName(partnerTypeStr);
            // 本地水印
            if (partnerType == WatermarkPartnerType.LOCAL) {
                // getFileStream returns fileParam's stream when one is set, so the watermarker
                // reads the same stream that would otherwise have been returned.
                InputStream fileInputStream = getFileStream(fileParam);
                LocalAddWatermark localAddWatermark =
                        localAddWatermarkManager.getInstance(fileFormat);
                inputStream = localAddWatermark.addWatermark(fileInputStream, watermarkContentParam);
            } else {
                // 第三方水印
                // 还是先获取原文件的下载链接给他
                String originFileDownloadUrl = this.getDownloadUrl(fileParam);
                fileParam.setDownloadUrl(originFileDownloadUrl);
                // 获取第三方水印类
                ThirdPartyWatermark thirdPartyWatermark =
                        thirdAddWatermarkManager.getInstance(partnerType.getPartnerType());
                // With no handler, the original stream from fileParam is returned without a
                // watermark.
                if (thirdPartyWatermark != null) {
                    // 获取到加过水印的文件
                    String downloadUrl = thirdPartyWatermark.addWatermark(fileParam, watermarkContentParam);
                    inputStream = WebClientUtils.download(downloadUrl);
                }
            }
        } catch (Exception e) {
            logger.error(">>>>>>add watermark failed", e);
            // Unlike the URL methods, an exception here is raised as WatermarkException, so a
            // failure never hands back the original stream silently.
            throw new WatermarkException(">>>>>>add watermark failed<<<<<<");
        }
        Instant end = Instant.now();
        long time = Duration.between(start, end).toMillis();
        logger.info(">>>>水印获取耗时：{}ms", time);
        return inputStream;
    }

    /**
     * 获取文件输入流
     *
     * @param fileParam 文件参数
     */
    private InputStream getFileStream(FileParam fileParam) {
        String tenantKey = Optional.ofNullable(fileParam.getTenantKey()).orElse("");
        tenantKey = tenantKey.toLowerCase();
        InputStream inputStream = fileParam.getInputStream();
        // A stream already on fileParam wins over any URL.
        if (inputStream != null) {
            return inputStream;
        }
        String fileUrl = fileParam.getFileUrl();
        String downloadUrl = fileParam.getDownloadUrl();
        try {
            // fileUrl is preferred over downloadUrl; when fileUrl is set but has no stored
            // metadata, downloadUrl is not tried and null is returned.
            if (StringUtils.isNotBlank(fileUrl)) {
                boolean isExist = fileRpcStorageManager.metadataExist(tenantKey, fileUrl);
                if (isExist) {
                    String storageUrl = fileRpcStorageManager.getStorageUrl(fileUrl);
                    String storagePath = fileRpcStorageManager.getStoragePath(tenantKey, fileUrl);
                    inputStream = fileCommonStorageManager.getFile(storageUrl, storagePath);
                }
            } else if (StringUtils.isNotBlank(downloadUrl)) {
                inputStream = WebClientUtils.download(downloadUrl);
            }
        } catch (Exception e) {
            // Errors are logged and null is returned, and the LOCAL branches pass that result
            // straight to the watermarker.
            logger.error(">>>>>> url to inputStream failed:", e);
        }
        return inputStream;
    }

    /**
     * 获取原文件的下载链接，必要时先上传输入流
     *
     * @param fileParam 文件参数
     */
    public String getDownloadUrl(FileParam fileParam) {


        String filename = fileParam.getFilename();
        // Filename and tenant key are checked before any lookup because both feed the presigned
        // link; a null tenant key turns into an empty string and fails this check as well.
        ValidatedUtils.state(StringUtils.isNotBlank(filename), CodeMsgEnum.CODE_20024);
        String tenantKey = Optional.ofNullable(fileParam.getTenantKey()).orElse("");
        ValidatedUtils.state(StringUtils.isNotBlank(tenantKey), CodeMsgEnum.CODE_20023);
        tenantKey = tenantKey.toLowerCase();
        String downloadUrl = fileParam.getDownloadUrl();
        // A download URL already on fileParam is reused as is and never re-signed.
        if (StringUtils.isNotBlank(downloadUrl)) {
            return downloadUrl;
        }
        InputStream inputStream = fileParam.getInputStream();
        String fileUrl = fileParam.getFileUrl();
        try {
            // A stored fileUrl beats uploading the stream; a fileUrl without metadata yields null
            // without falling back to the stream.
            if (StringUtils.isNotBlank(fileUrl)) {
                boolean isExist = fileRpcStorageManager.metadataExist(tenantKey, fileUrl);
                if (isExist) {
                    downloadUrl = fileCommonStorageManager.generatePreSignedUrl(tenantKey.toLowerCase(), fileUrl,
                            new Date(new Date().getTime() + 60 * 60 * 1000), filename);
                }
            } else if (inputStream != null) {

                // The stream is read fully into memory and consumed, then the new object is signed
                // for one hour like the other links.
                String storageUrl = fileCommonStorageManager.uploadFile(IOUtils.toByteArray(inputStream), tenantKey);
                downloadUrl = fileCommonStorageManager.generatePreSignedUrl(tenantKey, storageUrl,
                        new Date(new Date().getTime() + 60 * 60 * 1000), filename);
            }
        } catch (Exception e) {
            // Failures are logged and null is returned, so callers can receive a null link.
            logger.error(">>>>>> inputStream to url failed:", e);
        }
        return downloadUrl;
    }
}
