/*
 * Validates upload and re-upload requests in two stages: parameter checks on the request, then
 * size, tenant-space and file-format checks against settings fetched through FileRpc. Every
 * rejection is an IllegalArgumentException, and the first failing check stops the rest. Before
 * each of the three setting checks, CheckProcessor is asked whether a custom check wants that
 * check skipped. Requests from the all_teams tenant, from employee id -9 or from the default
 * public employee get the parameter checks only.
 */
package com.zalmevel.file.ud.check.impl;

import com.qcloud.cos.utils.Jackson;
import com.zalmevel.eteams.file.client.file.FileSetRpcDto;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.remote.RemoteUploadService;
import com.zalmevel.file.ud.check.CheckProcessor;
import com.zalmevel.file.ud.check.FileUploadValidCheck;
import com.zalmevel.file.ud.dto.CommonCheckDto;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FileUploadValidCheckImpl implements FileUploadValidCheck {

    private static final Logger logger = LoggerFactory.getLogger(FileUploadValidCheckImpl.class);

    @Autowired
    private CheckProcessor checkProcessor;
    @Autowired
    private FileRpc fileRpc;
    @RpcReference
    private RemoteUploadService remoteUploadService;
    @Autowired
    private WeaUserUtil weaUserUtil;

    @Override
    public void fileUploadCheck(SimpleEmployee simpleEmployee, RemoteUploadParam remoteUploadParam) {
        logger.info("》》》》》》开始进行上传校验");
        //参数校验
        checkParam(remoteUploadParam);
        SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();
        // The setting checks are bypassed when any one of the three conditions holds; the
        // parameter checks above have already run.
        if (!(Objects.equals(simpleEmployee.getTenantKey(), "all_teams") || Objects.equals(simpleEmployee.getEmployeeId(), Long.valueOf(-9L)) || Objects.equals(simpleEmployee.getEmployeeId(), defaultPublic.getEmployeeId()))) {
            commonCheck(simpleEmployee, new CommonCheckDto(remoteUploadParam.getSize(), remoteUploadParam.getName(), remoteUploadParam.getFolderId()));
        }
    }

    private void commonCheck(SimpleEmployee simpleEmployee, CommonCheckDto commonCheckDto) {
        // A single settings lookup feeds all three checks, which run in this order: size, tenant
        // space, then format.
        FileSetRpcDto fileSetRpcDto = fileRpc.getFileSetRpcDto(simpleEmployee.getEmployeeId(), commonCheckDto.getFolderId());
        //1. 单文件上传大小校验
        checkUploadSize(commonCheckDto.getFileSize(), fileSetRpcDto);
        //2. 租户空间校验
        checkTenantSpace(fileSetRpcDto);
        //3. 文件类型校验
        checkFileFormat(commonCheckDto.getFileName(), fileSetRpcDto);
    }

    @Override
    public void fileReUploadCheck(SimpleEmployee simpleEmployee, RemoteReUploadParam remoteReUploadParam) {
        SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();
        logger.info("》》》》》》开始进行重新上传校验");
        //参数校验
        checkReUploadParam(remoteReUploadParam);
        if (!(Objects.equals(simpleEmployee.getTenantKey(), "all_teams") || Objects.equals(simpleEmployee.getEmployeeId(), Long.valueOf(-9L)) || Objects.equals(simpleEmployee.getEmployeeId(), defaultPublic.getEmployeeId()))) {
            // A re-upload passes no folder id, so the settings lookup receives null for it.
            commonCheck(simpleEmployee, new CommonCheckDto(remoteReUploadParam.getSize(), remoteReUploadParam.getName(), null));
        }

    }

    private void checkReUploadParam(RemoteReUploadParam remoteReUploadParam) {
        // A re-upload must name the file it replaces, so a null or zero oldFileId is rejected.
        if (remoteReUploadParam.getOldFileId() == null || remoteReUploadParam.getOldFileId() == 0L) {
            throw new IllegalArgumentException("oldFileId 不能为空");
        }

        if (StringUtils.isBlank(remoteReUploadParam.getName())) {
            throw new IllegalArgumentException("附件文件名不能为空");
        }

        if (StringUtils.isBlank(remoteReUploadParam.getModule())) {
            throw new IllegalArgumentException("业务 module 不能为空");
        }
        try {
            // Enum valueOf throws for any name not declared in EntityType, including case
            // mismatches. That exception becomes an argument error naming the bad module.
            EntityType.valueOf(remoteReUploadParam.getModule());
        } catch (Exception e) {
            throw new IllegalArgumentException("业务 module 参数异常，不在EntityType中，请检查：" + remoteReUploadParam.getModule());
        }

        // A missing lastModified is an error here, whereas a fresh upload has the current time
        // filled in.
        if (StringUtils.isBlank(remoteReUploadParam.getLastModified())) {
            throw new IllegalArgumentException("lastModified 不能为空");
        }
    }

    private void checkParam(RemoteUploadParam remoteUploadParam) {
        if (StringUtils.isBlank(remoteUploadParam.getName())) {
            throw new IllegalArgumentException("附件文件名不能为空");
        }
        if (StringUtils.isBlank(remoteUploadParam.getModule())) {
            throw new IllegalArgumentException("业务 module 不能为空");
        }
        try {
            EntityType.valueOf(remoteUploadParam.getModule());
        } catch (Exception e) {
            throw new IllegalArgumentException("业务 module 参数异常，不在EntityType中，请检查：" + remoteUploadParam.getModule());
        }
        //最后修改时间处理
        if (StringUtils.isBlank(remoteUploadParam.getLastModified())) {
            // The request object is changed in place: a blank lastModified becomes the current
            // time in epoch milliseconds, and any caller holding the same parameter sees that
            // value.
            remoteUploadParam.setLastModified(String.valueOf(new Date().getTime()));
        }
    }

    /**
     * 文件类型校验
     *
     * @param name          文件名称
     */
    private void checkFileFormat(String name, FileSetRpcDto fileSetRpcDto) {
        // A false answer from the custom check skips the remote format check entirely.
        if (!checkProcessor.checkFileFormat()) {
            return;
        }
        remoteUploadService.checkFileFormat(name, fileSetRpcDto);
    }

    /**
     * 租户空间校验
     */
    private void checkTenantSpace(FileSetRpcDto fileSetRpcDto) {
        if (!checkProcessor.checkTenantSpace()) {
            return;
        }
        // Both values are numeric strings. A blank one fails the check, and a non-numeric one
        // makes parseLong throw NumberFormatException.
        if (StringUtils.isBlank(fileSetRpcDto.getTenantSpace()) || StringUtils.isBlank(fileSetRpcDto.getHasUserSpace())) {
            throw new IllegalArgumentException("租户附件空间数据异常，校验失败！fileSetRpcDto=" + Jackson.toJsonString(fileSetRpcDto));
        }
        long tenantSpace = Long.parseLong(fileSetRpcDto.getTenantSpace());
        if (tenantSpace < 0) {
            //负值表示不限制上传空间
            return;
        }
        long fileSpace = Long.parseLong(fileSetRpcDto.getHasUserSpace());
        // Only usage above the quota fails; equal usage passes. With tenantSpace 0, usage 0 passes
        // but usage 5 is rejected.
        if (fileSpace > tenantSpace) {
            throw new IllegalArgumentException("fileSpace: " + fileSpace + " 超出租户附件上传空间，tenantSpace：" + tenantSpace);
        }
    }

    /**
     * 单文件上传大小校验
     */
    private void checkUploadSize(Long size, FileSetRpcDto fileSetRpcDto) {
        if (!checkProcessor.checkUploadSize()) {
            return;
        }
        Long limitSize = null;
        // The folder limit, when present, overrides the system limit. For example, a system limit
        // of 100 and a folder limit of 20 give a limit of 20.
        if (StringUtils.isNotBlank(fileSetRpcDto.getSysMaxSingleUploadSize())) {
            limitSize = Long.valueOf(fileSetRpcDto.getSysMaxSingleUploadSize());
        }
        if (StringUtils.isNotBlank(fileSetRpcDto.getFolderMaxSingleUploadSize())) {
            limitSize = Long.valueOf(fileSetRpcDto.getFolderMaxSingleUploadSize());
        }
        if (limitSize == null) {
            throw new IllegalArgumentException("租户单文件上传大小数据异常，校验失败！");
        }
        // The limit is in megabytes and is multiplied by 1048576 before it is compared with size.
        // A limit of 20 allows up to 20971520, so a size of 20971521 is rejected.
        if (size > limitSize * 1024 * 1024) {
            throw new IllegalArgumentException("size: " + size + " 超出租户单文件设置的上传大小，limitSize：" + limitSize * 1024 * 1024);
        }

    }


}
