/*
 * Resolves a module and tenant's watermark partner type through a remote partner service and
 * reports a per-employee partner status. getPartnerType validates the module string and tenant
 * key, sends the module's enum name and the tenant to RemoteWmPartnerService, and turns the
 * returned integer type into its WatermarkPartnerType name. getPartnerStatus reuses getPartnerType
 * and wraps the result, with the request's module, tenant and employee, in a FileWmPartnerDto.
 */
package com.zalmevel.file.watermark.client.impl;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.watermark.client.FileWmPartnerClient;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.WatermarkPartnerDto;
import com.zalmevel.file.watermark.entity.WatermarkPartnerParam;
import com.zalmevel.file.watermark.entity.plug.FileWmPartnerDto;
import com.zalmevel.file.watermark.entity.plug.FileWmPartnerParam;
import com.zalmevel.file.watermark.rpcservice.RemoteWmPartnerService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service(value = "file_FileWmPartnerClientImpl")
public class FileWmPartnerClientImpl implements FileWmPartnerClient {
    @RpcReference
    private RemoteWmPartnerService watermarkPartnerService;
    @RpcReference
    private FileClientService fileClientService;

    @Override
    public String getPartnerType(String moduleStr, String tenantKey) {
        EntityType module = WatermarkUtils.getModule(moduleStr);
        ValidatedUtils.state(Objects.nonNull(module), CodeMsgEnum.CODE_20107);
        ValidatedUtils.state(StringUtils.isNotBlank(tenantKey), CodeMsgEnum.CODE_20023);

        WatermarkPartnerParam watermarkPartnerParam = new WatermarkPartnerParam();
        watermarkPartnerParam.setModule(module.name());
        watermarkPartnerParam.setTenantKey(tenantKey);
        WatermarkPartnerDto watermarkPartner = watermarkPartnerService.getWatermarkPartner(watermarkPartnerParam);
        // The remote record carries the type as an int; getType maps it to the enum and getName
        // gives the string form that callers map back with getByName.
        int partnerType = watermarkPartner.getPartnerType();
        return WatermarkPartnerType.getType(partnerType).getName();
    }

    @Override
    public FileWmPartnerDto getPartnerStatus(FileWmPartnerParam fileWmPartnerParam) {
        String module = fileWmPartnerParam.getModule();
        String tenantKey = fileWmPartnerParam.getTenantKey();
        Long employeeId = fileWmPartnerParam.getEmployeeId();
        ValidatedUtils.state(Objects.nonNull(employeeId), CodeMsgEnum.CODE_20040);
        String partnerType = getPartnerType(module, tenantKey);
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getByName(partnerType);

        FileWmPartnerDto fileWmPlugDto = new FileWmPartnerDto();
        // Only the WPS type queries a status, asking the file service whether the plugin key
        // wpsFilePlug_preview is enabled for the employee; every other type, LOCAL included,
        // reports false.
        switch (watermarkPartnerType) {
            case WPS:
                boolean previewEnable = fileClientService.getPreviewEnableByPlug(employeeId, "wpsFilePlug_preview");
                fileWmPlugDto.setPartnerStatus(previewEnable);
                break;
            default:
                fileWmPlugDto.setPartnerStatus(false);
                break;
        }
        // The response echoes the request fields unchanged and adds the partner type name.
        fileWmPlugDto.setModule(module);
        fileWmPlugDto.setTenantKey(tenantKey);
        fileWmPlugDto.setEmployeeId(employeeId);
        fileWmPlugDto.setPartnerType(partnerType);
        return fileWmPlugDto;
    }
}
