/*
 * Exposes the dynamic text fields that text watermarks can use, under a path that carries the api
 * module. Each handler fills the incoming parameter with the module name resolved from the path
 * and the current tenant key. It then hands the parameter to TextContentFieldClient and wraps the
 * returned list in a CommonResult. The two handlers differ in parameter type, in the client method
 * they call, and in whether the current employee is attached.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.file.watermark.client.TextContentFieldClient;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.FileWmTextFieldDto;
import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldParam;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文字水印动态字段list
 *
 */

@RequestMapping("/api/{apiModule}/textWatermark")
@RestController
@WeaPermission(publicPermission = true)
@Deprecated
public class TextContentFieldController {

    /**
     * 动态字段客户端
     */
    @Autowired
    private TextContentFieldClient textContentFieldClient;

	/**
	 * Spring binds request parameters into fileWmTextFieldParam, while the apiModule path segment
	 * only selects the module.
	 */
	@GetMapping("/field")
	public CommonResult<List<FileWmTextFieldDto>> getFileWmTextWatermarkField(FileWmTextFieldParam fileWmTextFieldParam, @PathVariable("apiModule") String apiModule) {
		EntityType module = ApiModuleType.getModule(apiModule);
		// The enum constant name, not the raw path text, is stored as the module, so the client
		// always receives the canonical name.
		fileWmTextFieldParam.setModule(module.name());
		fileWmTextFieldParam.setTenantKey(TenantContext.getCurrentTenantKey());
		// The current user is cast to SimpleEmployee; a user object of any other type would throw
		// ClassCastException here.
		fileWmTextFieldParam.setEmployee((SimpleEmployee) UserContext.getCurrentUser());
		// 根据租户key,获取自定义和默认的动态字段
		List<FileWmTextFieldDto> watermarkTextFieldDtoList = textContentFieldClient.getAllTextFieldFront(fileWmTextFieldParam);

		CommonResult<List<FileWmTextFieldDto>> commonResult = new CommonResult<>();
		// The list from the client is handed back unchanged as the success payload.
		return commonResult.getSuccess(watermarkTextFieldDtoList);
	}

    /**
     * 根据租户key,获取自定义和默认的动态字段
     *
     * @return CommonResult<List < FileWmTextFieldDto>>
     */
    @Deprecated
    public CommonResult<List<FileWmTextFieldDto>> getTextWatermarkField(FreshWatermarkTextFieldParam watermarkTextFieldParam, @PathVariable("apiModule") String apiModule) {
        // 获取租户key
        EntityType module = ApiModuleType.getModule(apiModule);
        // Only tenant and module are set here; unlike the /field handler, no employee is attached
        // before showField is called.
        watermarkTextFieldParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkTextFieldParam.setModule(module.name());
        // 根据租户key,获取自定义和默认的动态字段
        List<FileWmTextFieldDto> watermarkTextFieldDtoList = textContentFieldClient
            .showField(watermarkTextFieldParam);

        CommonResult<List<FileWmTextFieldDto>> commonResult = new CommonResult<>();
        return commonResult.getSuccess(watermarkTextFieldDtoList);
    }
}
