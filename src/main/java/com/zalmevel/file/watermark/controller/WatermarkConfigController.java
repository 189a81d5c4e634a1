/*
 * Creates local watermark configurations and reports whether a third-party preview server is
 * enabled. The save handler fills the validated request with the module, the tenant key, the
 * current employee id and a fixed LOCAL partner type. It then forwards the request over RPC to
 * RemoteWmConfigService. The preview check asks FileClientService for its preview flag and passes
 * it through ValidatedUtils.state with CODE_1008 before returning it.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.WatermarkDto;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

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
 * 水印配置入口类(新增水印信息)
 *
 */
@RequestMapping({"/api/{apiModule}/watermarkConfig", "/api/{apiModule}/local/watermarkConfig"})
@RestController
@WeaPermission(publicPermission = true)
@Deprecated
public class WatermarkConfigController {

    private static final Logger logger = LoggerFactory.getLogger(WatermarkConfigController.class);

    @RpcReference
    private RemoteWmConfigService watermarkConfigService;

	// File service proxy, consulted only by getThirdPreview.
	@RpcReference
	private FileClientService fileClientService;

    /**
     * 新增水印信息
     *
     * @param watermarkParam
     * @param bindingResult
     */
    @PostMapping("/save")
    public CommonResult<WatermarkDto> saveWatermarkConfig(@PathVariable("apiModule") String apiModule, @Validated @RequestBody WatermarkParam watermarkParam, BindingResult bindingResult) {

        // Logging happens before the binding check, so the parameter is recorded as received,
        // whatever the check decides.
        logger.info(">>>>>> add watermark config param : {}", watermarkParam);
        // 校验参数
        ValidatedUtils.checkBindingResult(bindingResult);

        // Module and tenant come from the path and the security context, and they replace any
        // values sent in the body.
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkParam.setModule(module.name());
        // 获取租户key
        watermarkParam.setTenantKey(TenantContext.getCurrentTenantKey());

        // The creator is always the current employee and the partner type is always LOCAL, so
        // callers of this endpoint cannot save a config under another partner type.
        watermarkParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        watermarkParam.setPartnerType(WatermarkPartnerType.LOCAL.getName());
        CommonResult<WatermarkDto> commonResult = new CommonResult<>();
        WatermarkDto watermarkDto = watermarkConfigService.saveWatermarkConfig(watermarkParam);
        return commonResult.getSuccess(watermarkDto);
    }

	/**
	 * 是否启用第三方预览服务
	 *
	 * @return
	 */
	@GetMapping("/thirdPreview")
	public CommonResult<Boolean> getThirdPreview() {
		// 是否配置第三方预览服务器
		boolean previewEnable = fileClientService.getPreviewEnable();
		// CODE_1008 is the code passed to ValidatedUtils.state along with the flag; when that call
		// returns normally, the same flag becomes the payload.
		ValidatedUtils.state(previewEnable, CodeMsgEnum.CODE_1008);

		CommonResult<Boolean> commonResult = new CommonResult<>();
		return commonResult.getSuccess(previewEnable);
	}


}
