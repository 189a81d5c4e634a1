/*
 * Exposes HTTP endpoints under a module-specific path that read and save watermark partner
 * settings by forwarding them to a remote service. Each handler turns the path's module segment
 * into an entity type. It then stamps the request parameters with that module's name plus the
 * current tenant key and employee id. Finally it wraps the remote result in a new result envelope.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.WatermarkPartnerDto;
import com.zalmevel.file.watermark.entity.WatermarkPartnerParam;
import com.zalmevel.file.watermark.rpcservice.RemoteWmPartnerService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 水印合作方的查询与保存接口
 **/
@RequestMapping(value = "/api/{apiModule}/watermarkPartner")
@RestController
@WeaPermission(publicPermission = true)
public class WatermarkPartnerController {

    /**
     * Remote proxy injected by the RPC framework; both handlers hand all lookup and persistence to
     * it, so this controller keeps no state of its own.
     */
    @RpcReference
    private RemoteWmPartnerService watermarkPartnerService;


    @GetMapping(value = "/query")
    public CommonResult<WatermarkPartnerDto> getWatermarkPartner(@PathVariable("apiModule") String apiModule, WatermarkPartnerParam watermarkPartnerParam) {
        // The module, tenant and employee fields are set from the path and the security contexts,
        // overwriting any values the client bound into the parameter object.
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkPartnerParam.setModule(module.name());
        watermarkPartnerParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkPartnerParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        WatermarkPartnerDto watermarkPartnerDto = watermarkPartnerService.getWatermarkPartner(watermarkPartnerParam);
        CommonResult<WatermarkPartnerDto> commonResult = new CommonResult<>();
        return commonResult.getSuccess(watermarkPartnerDto);
    }

    /**
     * Mirrors the query handler step for step and differs only in the remote call, so any change
     * to the context stamping should be made in both.
     */
    @PostMapping(value = "/save")
    public CommonResult<WatermarkPartnerDto> saveWatermarkPartner(@PathVariable("apiModule") String apiModule, WatermarkPartnerParam watermarkPartnerParam) {
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkPartnerParam.setModule(module.name());
        watermarkPartnerParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkPartnerParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        WatermarkPartnerDto watermarkPartnerDto = watermarkPartnerService.saveWatermarkPartner(watermarkPartnerParam);
        CommonResult<WatermarkPartnerDto> commonResult = new CommonResult<>();
        return commonResult.getSuccess(watermarkPartnerDto);
    }

}
