/*
 * Compresses files before local storage and decompresses them on the way back, both through
 * temporary files. compress decides from the matched rule config and the folder's settings fetched
 * over RPC. If only a storage URL is given, it first downloads the file through the download
 * process chain. decompress acts only when the stored file's processing type records compression.
 * Both write the new resource back onto the parameter, so later steps that hold the same parameter
 * read the processed file.
 */
package com.zalmevel.file.ud.storage.ability.compress.local;

import cn.hutool.core.io.FileUtil;

import com.zalmevel.eteams.file.client.constant.FileProcessingType;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.param.storage.rule.StoRuleConfigEntity;
import com.zalmevel.eteams.file.client.utils.FileSetUtil;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.impl.FileCommonStorageManagerImpl;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.storage.chain.process.FileStoDownloadProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.utils.WeaFileUtil;
import com.zalmevel.teams.storage.entity.inputstream.TempFileInputStream;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.File;
import java.io.InputStream;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class FileStoLocalCompressDefault extends FileStoLocalCompress {

    @Autowired
    private FileRpc fileRpc;

    @Autowired
    private FileStoDownloadProcess fileStoDownloadProcess;

    @Override
    public FileStoCompressDto compress(FileStoCompressParam stoCompressParam) {

        Long employeeId = stoCompressParam.getEmployeeId();
        Long folderId = stoCompressParam.getFolderId();
        Long filesize = stoCompressParam.getFilesize();
        String tenantKey = stoCompressParam.getTenantKey();
        String filename = stoCompressParam.getFilename();
        String storageUrl = stoCompressParam.getStorageUrl();
        Resource fileResource = stoCompressParam.getFileResource();
        // A missing match result or rule config is replaced by an empty one, so a null
        // compressedStorage falls back to false and compression is off.
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoCompressParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        StoRuleConfigEntity stoRuleConfigEntity = Optional.ofNullable(stoRuleMatchDto.getStoRuleConfigEntity()).orElse(new StoRuleConfigEntity());
        boolean compress = Optional.ofNullable(stoRuleConfigEntity.getCompressedStorage()).orElse(false);

        // A non-null folder setting overrides the rule. For example, if the rule says true and
        // sysLocalStorageCompress is false, the result is false. If the setting is null, the
        // rule's true is kept.
        FileSetRpcDto fileSetRpcDto = this.fileRpc.getFileSetRpcDto(employeeId, folderId);
        if(fileSetRpcDto != null){
            compress = Optional.ofNullable(fileSetRpcDto.getSysLocalStorageCompress()).orElse(compress);
        }

        FileStoCompressDto stoCompressDto = new FileStoCompressDto();
        // With compression off, or with neither a resource nor a URL to read from, the input
        // resource is returned as is. It may be null, and compressSuccess stays unset.
        if(!compress || (fileResource == null && StringUtils.isBlank(storageUrl))){
            stoCompressDto.setFileResource(fileResource);
            return stoCompressDto;
        }

        // Only a URL is available here, so the stored object is downloaded through the download
        // process for this rule and tenant, and its stream becomes the resource to compress.
        if(fileResource == null){
            FileStoProcessParam stoProcessParam = new FileStoProcessParam.DownloadBuilder(stoRuleMatchDto)
                    .setStorageUrl(storageUrl).setTenantKey(tenantKey).build();

            FileWeaResult<FileStoProcessDto> stoProcessDtoFileWeaResult = fileStoDownloadProcess.doProcess(stoProcessParam);
            FileStoProcessDto stoProcessDto = FileCommonStorageManagerImpl.getStoProcessDto(stoProcessDtoFileWeaResult);
            OSSFilePo ossFilePo = stoProcessDto.getOssFilePo();
            fileResource = new InputStreamResource(ossFilePo.getInputStream());
        }
        File compressFile = null;
        // Opening the stream in the resource header closes the source, including a downloaded
        // stream, however the block ends.
        try (InputStream inputStream = fileResource.getInputStream();) {

            logger.info("StoLocalCompressDefault compress ：size={}", filesize);
            // The archive is built from the filename as returned by WeaFileUtil.checkSpecialChar,
            // reading the whole source stream.
            compressFile = FileSetUtil.compressedFile(WeaFileUtil.checkSpecialChar(filename), inputStream);
            // A null result raises IllegalStateException. The catch below logs it and rethrows a
            // RuntimeException that carries only the message, so callers see one failure type.
            Validate.validState(compressFile != null, "compressedFile failed : compressed file is null");
            logger.info("文件压缩结束：size={}", compressFile.length());
            fileResource = new InputStreamResource(new TempFileInputStream(compressFile));
            stoCompressDto.setCompressSuccess(true);
            stoCompressDto.setFileResource(fileResource);
            // Writing back onto the parameter replaces the caller's original resource with the
            // compressed one.
            stoCompressParam.setFileResource(fileResource);
            return stoCompressDto;
        } catch (Exception e) {
            logger.error("\n >>>>>> StoLocalCompressDefault compress failed", e);
            throw new RuntimeException("StoLocalCompressDefault compress failed");
        }finally {
            // Runs on success and on failure alike, so the temporary compressed file is always
            // handed to FileUtil.del once it exists.
            if(compressFile != null){
                FileUtil.del(compressFile);
            }
        }

    }

    @Override
    public FileStoCompressDto decompress(FileStoCompressParam stoCompressParam) {
        Resource fileResource = stoCompressParam.getFileResource();
        StoRuleMatchDto stoRuleDto = Optional.ofNullable(stoCompressParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        FileStorageInfo fileStorageInfo = Optional.ofNullable(stoRuleDto.getFileStorageInfo()).orElse(new FileStorageInfo());
        String fileProcessingType = fileStorageInfo.getFileProcessingType();

        FileStoCompressDto stoCompressDto = new FileStoCompressDto();
        // The decision rests on how the stored file was processed, not on the current rule config,
        // so files stored before a rule change are still unzipped correctly.
        if(!FileProcessingType.hasFileProcessing(fileProcessingType, FileProcessingType.fileCompress)){
            stoCompressDto.setFileResource(fileResource);
            return stoCompressDto;
        }
        File unzipFile = null;
        // A null resource fails here with a NullPointerException, which the catch turns into the
        // same RuntimeException as an unzip failure.
        try (InputStream inputStream = fileResource.getInputStream()) {
            unzipFile = FileSetUtil.unzipFile(inputStream);
            // Both a null file and a path that does not exist count as failure.
            Validate.validState(unzipFile != null && unzipFile.exists(), "unzipFile failed : unzip file is null or no exist");
            fileResource = new InputStreamResource(new TempFileInputStream(unzipFile));
        } catch (Exception e) {
            logger.error("\n >>>>>> FileStoLocalCompressDefault decompress failed", e);
            throw new RuntimeException("FileStoLocalCompressDefault decompress failed");
        } finally {
            // The file and then its parent directory are deleted in separate try blocks. A failed
            // delete is only logged, so it neither skips the second delete nor replaces an
            // exception already in flight.
            if(unzipFile != null){
                try {
                    FileUtil.del(unzipFile);
                } catch (Exception e){
                    logger.error("\n >>>>>> FileStoLocalCompressDefault delete temp unzipFile failed", e);
                }
                try {
                    FileUtil.del(unzipFile.getParentFile());
                } catch (Exception e) {
                    logger.error("\n >>>>>> FileStoLocalCompressDefault delete temp unzipFile parent failed", e);
                }
            }
        }
        // This is reached only when unzipping succeeded, because every failure above rethrows.
        stoCompressDto.setFileResource(fileResource);
        stoCompressParam.setFileResource(fileResource);

        return stoCompressDto;
    }
}
