/*
 * Encrypts an uploaded file's content before it is stored, unless the request belongs to an owner
 * excluded from encryption. On the excluded path it returns an empty DTO and leaves the parameter
 * untouched. Otherwise it passes the rule match plus the folder, module, reference, size, tenant,
 * URL and employee data to the storage-specific encryption manager. It then swaps the parameter's
 * file resource for the encrypted one, so anything reading the parameter afterwards gets encrypted
 * bytes.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecDto;
import com.zalmevel.file.ud.dto.storage.encdec.FileStoEncDecParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.storageencdec.FileStoStorageEncDecManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class FileStoStorageEncProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStorageEncDecManager stoStorageEncDecManager;

    @Autowired
    private WeaUserUtil weaUserUtil;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {

        // getEmployeeId is called on this only when the first two checks fail, because the ||
        // short-circuits. A null default user would then throw.
        SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();

        String tenantKey = stoProcessParam.getTenantKey();

        Long employeeId = stoProcessParam.getEmployeeId();

        // files of the shared tenant, the system user and the default public user are not encrypted
        if (Objects.equals(tenantKey, "all_teams") ||
                Objects.equals(employeeId, Long.valueOf(-9L)) ||
                Objects.equals(employeeId, defaultPublic.getEmployeeId())) {

            // No encryption result is set on the parameter here, so readers of it see whatever was
            // set before. For example, a null employeeId equals a null default-user id and lands
            // on this path.
            return FileWeaResult.success(new FileStoProcessDto());
        }

        Long refId = stoProcessParam.getRefId();

        String module = stoProcessParam.getModule();

        Long filesize = stoProcessParam.getFilesize();

        Long folderId = stoProcessParam.getFolderId();

        String storageUrl = stoProcessParam.getStorageUrl();

        FileStorage fileStorage = this.getFileStorage(stoProcessParam);

        Resource fileResource = stoProcessParam.getFileResource();

        StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();

        FileStoEncDecParam stoEncDecParam = new FileStoEncDecParam
                .StorageEncFileBuilder(stoRuleMatchDto)
                .setFolderId(folderId)
                .setModule(module)
                .setRefId(refId)
                .setFilesize(filesize)
                .setFileResource(fileResource)
                .setTenantKey(tenantKey)
                .setStorageUrl(storageUrl)
                .setEmployeeId(employeeId)
                .build();

        FileStoEncDecDto stoEncDecDto = stoStorageEncDecManager.getInstance(fileStorage)
                .encFile(stoEncDecParam);

        // The encrypted resource replaces the original on the parameter. The original resource is
        // no longer reachable through it.
        fileResource = stoEncDecDto.getFileResource();
        stoProcessParam.setFileResource(fileResource);
        stoProcessParam.setFileStoEncDecDto(stoEncDecDto);

        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        // Only this path sets md5Change to true, because the resource returned here is no longer
        // the one received.
        stoProcessDto.setMd5Change(true);
        stoProcessDto.setFileResource(fileResource);
        stoProcessDto.setFileStoEncDecDto(stoEncDecDto);

        return FileWeaResult.success(stoProcessDto);
    }
}
