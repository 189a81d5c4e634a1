/*
 * Builds the WeaForm a front end needs to create a text or an image watermark. Both handlers
 * tolerate a missing parameter by substituting an empty one. They attach the current tenant key,
 * the module resolved from the path and the current employee id. They then ask
 * WatermarkFrontCompService for the matching form.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.component.form.WeaForm;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.service.WatermarkFrontCompService;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/{apiModule}/watermarkFront")
@WeaPermission(publicPermission = true)
@Deprecated
public class WatermarkConfigFrontCompController {

    /**
     * A local Spring bean, unlike the RPC proxies used by the other watermark controllers.
     */
    @Autowired
    private WatermarkFrontCompService watermarkFrontCompService;

    /**
     * 获取新建水印时的前端组件
     *
     * @param watermarkFrontCompParam
     * @return
     */
    @GetMapping("/text")
    public CommonResult<WeaForm> getTextWatermarkFront(WatermarkFrontCompParam watermarkFrontCompParam, @PathVariable("apiModule") String apiModule) {
        // The employee id is read before the parameter is replaced, but it is only stored on the
        // parameter after the null fallback below.
        Long currentEmployeeId = UserContext.getCurrentEmployeeId();

        CommonResult<WeaForm> commonResult = new CommonResult<>();

        // If binding yields null, a fresh param is used, so the setters below never run on null.
        watermarkFrontCompParam = Optional.ofNullable(watermarkFrontCompParam).orElse(new WatermarkFrontCompParam());

        watermarkFrontCompParam.setTenantKey(TenantContext.getCurrentTenantKey());
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkFrontCompParam.setModule(module.name());
        watermarkFrontCompParam.setEmployeeId(currentEmployeeId);
        // The form is built from the fully populated param; tenant, module and employee id all
        // overwrite request values.
        WeaForm weaForm = watermarkFrontCompService.initTextWatermarkForm(watermarkFrontCompParam);

        return commonResult.getSuccess(weaForm);
    }

    /**
     * Same steps as the /text handler, ending in initImageWatermarkForm instead of the text form
     * builder.
     */
    @GetMapping("/image")
    public CommonResult<WeaForm> getImageWatermarkFront(WatermarkFrontCompParam watermarkFrontCompParam, @PathVariable("apiModule") String apiModule) {
        Long currentEmployeeId = UserContext.getCurrentEmployeeId();

        CommonResult<WeaForm> commonResult = new CommonResult<>();
        watermarkFrontCompParam = Optional.ofNullable(watermarkFrontCompParam).orElse(new WatermarkFrontCompParam());
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkFrontCompParam.setModule(module.name());
        watermarkFrontCompParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkFrontCompParam.setEmployeeId(currentEmployeeId);
        WeaForm weaForm = watermarkFrontCompService.initImageWatermarkForm(watermarkFrontCompParam);

        return commonResult.getSuccess(weaForm);
    }
}
