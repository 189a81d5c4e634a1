/*
 * Serves one POST endpoint that creates or updates a full watermark configuration, converting the
 * request with the converter registered for the WPS partner type. The save goes over RPC first,
 * and its returned id then keys an optional open-status update and an optional apply-to update,
 * each followed by its own log write. The returned DTO is patched with the request's open and
 * apply-to values and a front-end apply-to list before it is wrapped in a success result.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.FileWmApplyToDto;
import com.zalmevel.file.watermark.entity.FileWmEnableStatusDto;
import com.zalmevel.file.watermark.entity.WatermarkApplyToParam;
import com.zalmevel.file.watermark.entity.WatermarkDto;
import com.zalmevel.file.watermark.entity.WatermarkEnableStatusParam;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.entity.WpsWatermarkParam;
import com.zalmevel.file.watermark.log.service.FileWmListLogService;
import com.zalmevel.file.watermark.log.service.FileWmLogService;
import com.zalmevel.file.watermark.manager.wmparamconvert.WatermarkParamConvert;
import com.zalmevel.file.watermark.manager.wmparamconvert.WatermarkParamConvertManager;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * wps水印配置
 *
 */
@RequestMapping("/api/{apiModule}/wps/watermarkConfig")
@RestController
@WeaPermission(publicPermission = true)
@Deprecated
public class WpsWatermarkConfigController {

    private static final Logger logger = LoggerFactory.getLogger(WpsWatermarkConfigController.class);

    @RpcReference
    private RemoteWmConfigService watermarkConfigService;
    /**
     * Looks up a converter by partner type; here the result is typed for WpsWatermarkParam.
     */
    @Autowired
    private WatermarkParamConvertManager watermarkParamConvertManager;
    @Autowired
    private FileWmLogService wpsFileWmLogService;
    @Autowired
    private FileWmListLogService wpsFileWmListLogService;

    /**
     * 添加/更新wps水印配置
     * @param wpsWatermarkParam 水印参数
     * @return 添加后的水印
     */
    @PostMapping("/save")
    public CommonResult<WatermarkDto> saveWatermarkConfig(@PathVariable("apiModule") String apiModule
            , @Validated @RequestBody WpsWatermarkParam wpsWatermarkParam, BindingResult br){

        // 获取基础数据
        Long employeeId = UserContext.getCurrentEmployeeId();
        String tenantKey = TenantContext.getCurrentTenantKey();
        WatermarkParamConvert<WpsWatermarkParam> watermarkConvert = watermarkParamConvertManager.getWatermarkConvert(WatermarkPartnerType.WPS.getPartnerType());
        // Logging and the binding-result check are not run here but handed to convert as a hook.
        Consumer<WpsWatermarkParam> preCheck = (param) ->{
            logger.info(">>>>>> add wps watermark config param : {}" , param);
            ValidatedUtils.checkBindingResult( br);
        };

        // 应用于：查看、打印、下载，未传的按false处理
        List<String> frontApplyToList = Optional.ofNullable(wpsWatermarkParam.getFrontApplyTo()).orElse(new ArrayList<>());
        boolean view = Optional.ofNullable(WatermarkUtils.getBooleanFromApplyToList(frontApplyToList).apply("view")).orElse(false);
        boolean print = Optional.ofNullable(WatermarkUtils.getBooleanFromApplyToList(frontApplyToList).apply("print")).orElse(false);
        boolean download = Optional.ofNullable(WatermarkUtils.getBooleanFromApplyToList(frontApplyToList).apply("download")).orElse(false);

        // 参数转换
        WatermarkParam watermarkParam = watermarkConvert.convert(wpsWatermarkParam, preCheck);
        EntityType module = ApiModuleType.getModule(apiModule);
        // The module comes from the path segment and is set after conversion.
        watermarkParam.setModule(module.name());
        // 获取客户端信息
        ClientMessage clientMessage = WatermarkUtils.getClientMsg();
        CommonResult<WatermarkDto> result = new CommonResult<>();
        // 添加/编辑wps水印日志统计
        WatermarkDto watermarkDto = watermarkConfigService.saveWatermarkConfig(watermarkParam);
        WatermarkLog watermarkLog = Optional.ofNullable(watermarkDto).map(WatermarkDto::getWatermarkLog).orElse(new WatermarkLog());
        watermarkLog.setClientMessage(clientMessage);
        watermarkLog.setEmployeeId(employeeId);
        watermarkLog.setTenantKey(tenantKey);
        watermarkLog.setModule(module.name());
        // 添加wps水印对应的全量日志
        wpsFileWmLogService.addFileWmLog(watermarkLog);
        wpsFileWmListLogService.addFileWmListLog(watermarkLog);

        // 更新水印开启状态和应用于，并记录日志
        Optional.ofNullable(watermarkDto).map(WatermarkDto::getId).ifPresent(id -> {
            // 水印开启状态
            Boolean isOpen = wpsWatermarkParam.getOpen();
            // A null open skips the status update, but is still copied into the DTO below as null.
            if (isOpen != null){
                WatermarkEnableStatusParam watermarkEnableStatusParam = new WatermarkEnableStatusParam();
                watermarkEnableStatusParam.setOpen(isOpen);
                watermarkEnableStatusParam.setModule(module.name());
                watermarkEnableStatusParam.setWatermarkId(id);
                watermarkEnableStatusParam.setTenantKey(tenantKey);
                FileWmEnableStatusDto fileWmEnableStatusDto = watermarkConfigService.updateEnableStatus(watermarkEnableStatusParam);
                WatermarkLog wmLog = Optional.ofNullable(fileWmEnableStatusDto)
                        .map(FileWmEnableStatusDto::getWatermarkLog)
                        .orElse(new WatermarkLog());
                wmLog.setEmployeeId(employeeId);
                wmLog.setTenantKey(tenantKey);
                wmLog.setClientMessage(clientMessage);
                wmLog.setModule(module.name());
                wpsFileWmLogService.fileWmEnableStatusLog(wmLog);
            }
            // 应用于日志信息统计
            if(download || print || view){
                WatermarkApplyToParam watermarkApplyToParam = new WatermarkApplyToParam();
                watermarkApplyToParam.setWatermarkId(id);
                watermarkApplyToParam.setView(view ? true : null);
                watermarkApplyToParam.setPrint(print ? true : null);
                watermarkApplyToParam.setDownload(download ? true : null);
                watermarkApplyToParam.setModule(module.name());
                watermarkApplyToParam.setTenantKey(tenantKey);
                watermarkApplyToParam.setEmployeeId(employeeId);
                FileWmApplyToDto fileWmApplyToDto = watermarkConfigService.updateApplyTo(watermarkApplyToParam);
                WatermarkLog wmLog = Optional.ofNullable(fileWmApplyToDto)
                        .map(FileWmApplyToDto::getWatermarkLog)
                        .orElse(new WatermarkLog());
                wmLog.setClientMessage(clientMessage);
                wmLog.setTenantKey(tenantKey);
                wmLog.setEmployeeId(employeeId);
                wmLog.setModule(module.name());
                wpsFileWmLogService.fileWmApplyToLog(wmLog);
            }
            // The DTO reports the request's values, not a re-read of the stored state.
            watermarkDto.setView(view);
            watermarkDto.setOpen(isOpen);
            watermarkDto.setPrint(print);
            watermarkDto.setDownload(download);
        });

        // 水印应用于
        Optional.ofNullable(watermarkDto).ifPresent(currentWatermarkDto ->{
            List<String> applyToList = WatermarkUtils.getApplyToList(view, print, download);
            currentWatermarkDto.setFrontApplyTo(applyToList);
        });

        // A null reply from the save is passed straight into the success result.
        return result.getSuccess(watermarkDto);
    }

}
