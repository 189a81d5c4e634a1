/*
 * Serves reading, updating and previewing a watermark's detailed content for a given api module,
 * delegating every call over RPC to RemoteWmConfigService. Before calling the service, each
 * handler stamps the request with the current tenant key and the module name resolved from the
 * path. The read and update handlers also clear fields in the returned DTO that the caller should
 * not receive. Both the plain and the /local path prefixes map to the same handlers.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.WatermarkContentDto;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WatermarkPreviewDto;
import com.zalmevel.file.watermark.entity.WatermarkPreviewParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 水印内容配置类(更新水印详细内容)
 *
 */
@RequestMapping({"/api/{apiModule}/watermarkContent", "/api/{apiModule}/local/watermarkContent"})
@RestController
@WeaPermission(publicPermission = true)
@Deprecated
public class WatermarkConfigContentController {

    // Used only by getWatermark, to log the requested id.
    private static final Logger logger = LoggerFactory.getLogger(WatermarkConfigContentController.class);

    // Remote proxy injected through @RpcReference; all three handlers go through it.
    @RpcReference
    private RemoteWmConfigService watermarkConfigService;

    /**
     * 查询水印详细信息
     *
     * @param idOp
     * @return
     */
    @GetMapping("/{id}")
    public CommonResult<WatermarkContentDto> getWatermark(@PathVariable("id") Optional<Long> idOp) {
        // An absent id fails fast with WatermarkException, before any logging or remote call.
        Long id = idOp.orElseThrow(() -> new WatermarkException("id is null"));
        logger.info(">>>>>> query watermark content param : {}", id);

        CommonResult<WatermarkContentDto> commonResult = new CommonResult<>();
        // 根据水印配置id查询详细信息
        WatermarkContentDto watermarkContentDto = watermarkConfigService.getWatermarkConfigContent(id);
        // 去掉合作方内容
        watermarkContentDto.setPartnerContent(null);
        return commonResult.getSuccess(watermarkContentDto);
    }

    /**
     * 更新水印详细内容，同时更新水印信息
     *
     * @param watermarkContentParam
     * @param bindingResult
     * @return
     */
    @PostMapping("/update")
    public CommonResult<WatermarkContentDto> updateWatermark(@PathVariable("apiModule") String apiModule, @Validated @RequestBody WatermarkContentParam watermarkContentParam, BindingResult bindingResult) {

        // 校验参数
        ValidatedUtils.checkBindingResult(bindingResult);
        CommonResult<WatermarkContentDto> commonResult = new CommonResult<>();
        // 获取租户key
        watermarkContentParam.setTenantKey(TenantContext.getCurrentTenantKey());
        // The module comes from the path and overwrites whatever module value the body may carry.
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkContentParam.setModule(module.name());

        // 更新水印详细内容，同时更新水印信息
        WatermarkContentDto watermarkContentDto = watermarkConfigService.updateFileWmContent(watermarkContentParam);

        // 调用完, 去掉水印信息字段中的模块、水印日志和合作方内容信息
        watermarkContentDto.setModule(null);
        watermarkContentDto.setWatermarkLog(null);
        watermarkContentDto.setPartnerContent(null);

        return commonResult.getSuccess(watermarkContentDto);
    }

    /**
     * 水印预览
     *
     * @param watermarkContentParam
     * @return
     */
    @PostMapping("/preview")
    public CommonResult<WatermarkPreviewDto> previewWatermark(@PathVariable("apiModule") String apiModule, @RequestBody WatermarkContentParam watermarkContentParam) {

        // Unlike update, this body has no @Validated and no BindingResult, so a partial content
        // param goes straight to the preview service.
        CommonResult<WatermarkPreviewDto> commonResult = new CommonResult<>();
        // 获取租户key
        watermarkContentParam.setTenantKey(TenantContext.getCurrentTenantKey());
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkContentParam.setModule(module.name());

        // The preview param wraps the content param and repeats tenant and module on the outer
        // object, so both levels carry the same values when the service reads them.
        WatermarkPreviewParam watermarkPreviewParam = new WatermarkPreviewParam();
        watermarkPreviewParam.setWatermarkContentParam(watermarkContentParam);
        watermarkPreviewParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkPreviewParam.setModule(module.name());
        // 查询预览图片
        WatermarkPreviewDto watermarkPreviewDto = watermarkConfigService.previewWatermark(watermarkPreviewParam);
        // The preview result is returned without clearing any fields, unlike the read and update
        // handlers.
        return commonResult.getSuccess(watermarkPreviewDto);
    }


}
