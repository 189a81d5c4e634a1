/*
 * Encrypts files for local storage and decrypts them on read, passing data through untouched when
 * the tenant has third-party encryption enabled. On write, the bytes come from the given resource
 * or are downloaded from the storage URL. They are encrypted only if the folder setting, or the
 * matched rule when the folder has none, enables it. On read, the matched FileStorageInfo's
 * processing type decides whether to decrypt and may carry an algorithm and a size.
 */
package com.zalmevel.file.ud.storage.ability.storageencdec.local;

import com.zalmevel.eteams.file.client.constant.FileProcessingType;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.param.storage.rule.StoRuleConfigEntity;
import com.zalmevel.eteams.file.client.remote.ThirdEncryptionOrDecryption;
import com.zalmevel.eteams.file.client.utils.FileSetUtil;
import com.zalmevel.eteams.file.client.utils.FileStrUtils;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.impl.FileCommonStorageManagerImpl;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.storage.chain.process.FileStoDownloadProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.InputStream;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 本地存储
 * 文件存储加密
 */
@Component
public class FileStoLocalStorageEncDecDefault extends FileStoLocalStorageEncDec {

    /**
     * Fallback algorithm applied when encryption is on and the configured algorithm resolves to
     * nothing.
     */
    public static final String SM4 = "SM4";

    @RpcReference
    private ThirdEncryptionOrDecryption thirdEncryptionOrDecryption;
    @Autowired
    private FileRpc fileRpc;
    @Autowired
    private FileStoDownloadProcess fileStoDownloadProcess;

    /**
     * 加密
     */
    @Override
    public FileStoEncDecDto encFile(FileStoEncDecParam stoEncDecParam) {
        Long fileSize = stoEncDecParam.getFilesize();
        fileSize = Optional.ofNullable(fileSize).orElse(0L);
        Long folderId = stoEncDecParam.getFolderId();
        String tenantKey = stoEncDecParam.getTenantKey();
        Long employeeId = stoEncDecParam.getEmployeeId();
        String storageUrl = stoEncDecParam.getStorageUrl();
        Resource fileResource = stoEncDecParam.getFileResource();
        StoRuleMatchDto stoRuleMatchDto = stoEncDecParam.getStoRuleMatchDto();

        FileStoEncDecDto stoEncDecDto = new FileStoEncDecDto();
        // Checked per tenant over RPC; when true, the input is returned as given and no encryption
        // happens here.
        boolean esbEnable = thirdEncryptionOrDecryption.thirdEncryptionOrDecryptionFileEnable(tenantKey);


        // 通过对接第三方的 或者 目录上存储方式没有数据  .
        if (esbEnable || (fileResource == null && StringUtils.isBlank(storageUrl))) {
            // Both the URL and the resource are echoed back, so an empty input yields an empty
            // result rather than an error.
            stoEncDecDto.setStorageUrl(storageUrl);
            stoEncDecDto.setFileResource(fileResource);
            return stoEncDecDto;
        }


        // 需要加密  把目录上的文件 数据提取出来
        if (fileResource == null) {
            // With only a URL, the file is fetched through the download process chain and its
            // stream is wrapped, so the rest of the method always works on a resource.
            FileStoProcessParam stoProcessParam = (FileStoProcessParam) new FileStoProcessParam.DownloadBuilder(stoRuleMatchDto)
                    .setStorageUrl(storageUrl)
                    .setTenantKey(tenantKey)
                    .build();
            FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult = fileStoDownloadProcess.doProcess(stoProcessParam);
            FileStoProcessDto stoProcessDto = FileCommonStorageManagerImpl.getStoProcessDto(stoProcessDtoFileWeaResult);
            OSSFilePo ossFilePo = stoProcessDto.getOssFilePo();
            fileResource = new InputStreamResource(ossFilePo.getInputStream());
        }

        // A null match or null rule becomes an empty rule, which gives a blank algorithm and
        // encryption off.
        StoRuleConfigEntity stoRuleEntity = Optional.ofNullable(stoRuleMatchDto)
                .map(StoRuleMatchDto::getStoRuleConfigEntity)
                .orElse(new StoRuleConfigEntity());

        // 默认加密算法为 不指定加密算法
        String algorithm = Optional.ofNullable(stoRuleEntity.getSysFileAlgorithm()).orElse("");
        boolean encryptedStorage = Optional.ofNullable(stoRuleEntity.getEncryptedStorage()).orElse(false);

        // 目录上的加密设置是否生效
        FileSetRpcDto fileSetRpcDto = fileRpc.getFileSetRpcDto(employeeId, folderId);
        Boolean sysFileEncryption = fileSetRpcDto.getSysFileEncryption();
        // A non-null folder setting wins over the rule: rule true with folder false means no
        // encryption, while folder null keeps the rule's value.
        encryptedStorage = (sysFileEncryption == null ? encryptedStorage : sysFileEncryption);


        try {
            if (encryptedStorage) {
                InputStream inputStream = fileResource.getInputStream();
                // FileStrUtils.isBlank decides the algorithm, with SM4 as the orElse default; the
                // chosen algorithm is reported in the result whether or not encryption then
                // succeeds.
                algorithm = FileStrUtils.isBlank(algorithm).orElse(SM4);


                stoEncDecDto.setAlgorithm(algorithm);
                InputStream currentEncryptInputStream = FileSetUtil.encryptFile(inputStream, algorithm, fileSize);
                // A null stream leaves the success flag unset and keeps the unencrypted resource
                // instead of failing.
                if (currentEncryptInputStream != null) {
                    stoEncDecDto.setStorageEncryptionSuccess(true);
                    fileResource = new InputStreamResource(currentEncryptInputStream);
                }
            }

        } catch (Exception e) {
            logger.error("\n >>>>>> FileStoLocalStorageEncDecDefault storageDecFile failed:", e);
            // Only the encryption block is wrapped; errors from the download above are not caught
            // here.
            throw new RuntimeException("FileStoLocalStorageEncDecDefault storageDecFile failed");
        }


        stoEncDecDto.setFileResource(fileResource);
        return stoEncDecDto;
    }


    @Override
    public FileStoEncDecDto decFile(FileStoEncDecParam stoEncDecParam) {
        String tenantKey = stoEncDecParam.getTenantKey();
        Resource fileResource = stoEncDecParam.getFileResource();
        // A missing match is replaced by an empty StoRuleMatchDto, so the storage info can be read
        // without a null check on the match itself.
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoEncDecParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());


        FileStoEncDecDto stoEncDecDto = new FileStoEncDecDto();
        boolean esbEnable = thirdEncryptionOrDecryption.thirdEncryptionOrDecryptionFileEnable(tenantKey);

        // 如果对接了esb进行加密 or 彻底不进行加密
        if (esbEnable) {
            // Unlike encFile, the pass-through here returns only the resource, not the storage
            // URL.
            stoEncDecDto.setFileResource(fileResource);
            return stoEncDecDto;
        }

        // 这个地方从匹配结果中获取参数
        FileStorageInfo fileStorageInfo = stoRuleMatchDto.getFileStorageInfo();
        long size = 0l;

        String fileProcessing = fileStorageInfo.getFileProcessingType();
        try {
            // 本地存储 获取文件字节流
            InputStream inputStream = fileResource.getInputStream();
            // Without the encryption flag in the processing type, the stream is passed on as read.
            if (FileProcessingType.hasFileProcessing(fileProcessing, FileProcessingType.fileEncryption)) {
                String algorithm = FileProcessingType
                        .getFileProcessingValue(fileProcessing, FileProcessingType.fileEncryption);


                if (StringUtils.isBlank(algorithm)) {
                    // A blank algorithm value uses FileSetUtil's single-argument decryption, with
                    // no algorithm or size.
                    inputStream = FileSetUtil.decryptFile(inputStream);
                } else {
                    // 存在加密信息，判断是否存在size
                    if (algorithm.contains("&")) {
                        // For example, "SM4&1024" gives size 1024 and algorithm "SM4"; a
                        // non-numeric size part throws and ends in the generic decryption failure.
                        size = Long.parseLong(algorithm.split("&")[1]);
                        algorithm = algorithm.split("&")[0];
                    }
                    logger.info("本地存储  开始解密文件 algorithm={},size={}", algorithm, size);
                    inputStream = FileSetUtil.decryptFile(inputStream, algorithm, size);
                }
                // This exception is caught just below, so callers only see the generic message,
                // while the cause goes to the log.
                if (inputStream == null) {
                    throw new RuntimeException("Local storage, file decryption failed : inputStream is null");
                }
            }

            Resource resource = new InputStreamResource(inputStream);
            stoEncDecDto.setFileResource(resource);
        } catch (Exception e) {
            logger.error("\n >>>>>> StoLocalStorageEncDecDefault decFile failed", e);
            throw new RuntimeException("Local storage, file decryption failed");
        }

        return stoEncDecDto;
    }
}
