/*
 * Serves HTTP endpoints under a per-module path that read, update and preview a watermark's
 * content. Partner-specific settings (washout, tilt, tiled, scale, position) travel as a JSON
 * string in the content's partnerContent field. getWatermark fetches the stored config over RPC
 * and flattens it, with its open flag and view/print/download apply-to flags, into one DTO.
 * updateWatermark and previewWatermark both pass the request through convert, which parses numeric
 * strings, applies defaults and rebuilds the partner JSON before the remote config service is
 * called. Update then writes logs and, only when the request carries them, separately updates the
 * open status and the apply-to flags.
 */
package com.zalmevel.file.watermark.controller;

import com.google.gson.Gson;
import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.client.dubbo.WatermarkConfigClient;
import com.zalmevel.file.watermark.constant.ApiModuleType;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.CommonResult;
import com.zalmevel.file.watermark.entity.FileWmApplyToDto;
import com.zalmevel.file.watermark.entity.FileWmEnableStatusDto;
import com.zalmevel.file.watermark.entity.WatermarkApplyTo;
import com.zalmevel.file.watermark.entity.WatermarkApplyToParam;
import com.zalmevel.file.watermark.entity.WatermarkContentDto;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WatermarkEnableStatusParam;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.WatermarkPreviewDto;
import com.zalmevel.file.watermark.entity.WatermarkPreviewParam;
import com.zalmevel.file.watermark.entity.WpsWMContentDto;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.entity.WpsWMContentParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.log.service.FileWmListLogService;
import com.zalmevel.file.watermark.log.service.FileWmLogService;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.groups.Default;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * wps水印内容配置
 *
 */
@RequestMapping("/api/{apiModule}/wps/watermarkContent")
@RestController
@WeaPermission(publicPermission = true)
@Deprecated
public class WpsWatermarkConfigContentController {

    private static final Logger logger = LoggerFactory.getLogger(WpsWatermarkConfigContentController.class);

    /**
     * Remote config service used for the writes and the preview; the read in getWatermark goes
     * through watermarkConfigClient instead.
     */
    @RpcReference
    private RemoteWmConfigService watermarkConfigService;
    /**
     * Each remote write returns a WatermarkLog that is enriched here with tenant, employee, client
     * and module, then handed to these log services.
     */
    @Autowired
    private FileWmLogService wpsFileWmLogService;
    @Autowired
    private FileWmListLogService wpsFileWmListLogService;
    @RpcReference
    private WatermarkConfigClient watermarkConfigClient;

    /**
     * 根据水印id获取wps水印内容
     * @param idOp 水印id
     */
    @GetMapping("/{id}")
    public CommonResult<WpsWMContentDto> getWatermark(@PathVariable("apiModule") String apiModule, @PathVariable("id") Optional<Long> idOp){
        // Resolves the path segment to an entity type; its name() is the module string the remote
        // calls take.
        EntityType module = ApiModuleType.getModule(apiModule);
        String tenantKey = TenantContext.getCurrentTenantKey();
        // An absent path id becomes a WatermarkException before any remote call is made.
        Long id = idOp.orElseThrow(() -> new WatermarkException("id is null"));
        logger.info(">>>>>> query watermark content param : {}" , id);
        CommonResult<WpsWMContentDto> result = new CommonResult<>();

        WatermarkEntity watermarkEntity = watermarkConfigClient.getWatermarkConfigById(id, tenantKey, module.name());
        // A missing config, and each missing nested part below, is replaced with an empty object,
        // so an unknown id still yields a success result with mostly empty fields and open=false.
        watermarkEntity = Optional.ofNullable(watermarkEntity).orElse(new WatermarkEntity());
        boolean isOpen = Optional.ofNullable(watermarkEntity.getOpen()).orElse(false);
        WatermarkApplyTo watermarkApplyTo = Optional.ofNullable(watermarkEntity.getWatermarkApplyTo()).orElse(new WatermarkApplyTo());
        WatermarkContentEntity watermarkContent = Optional.ofNullable(watermarkEntity.getWatermarkContent()).orElse(new WatermarkContentEntity());
        String textField = watermarkContent.getTextField();
        List<String> textFieldList = WatermarkUtils.getTextFieldList(textField);
        // Falling back to an empty string makes Gson return null rather than throw, which the null
        // check below handles.
        String partnerContentStr = Optional.ofNullable(watermarkContent.getPartnerContent()).orElse("");
        WpsWMContentEntity wpsWMContentEntity = new Gson().fromJson(partnerContentStr, WpsWMContentEntity.class);
        WpsWMContentDto wpsWMContentDto = new WpsWMContentDto();
        if(null != wpsWMContentEntity) {
            BeanUtils.copyProperties(wpsWMContentEntity, wpsWMContentDto);
        }
        // Copy order matters: partner fields are copied first and the common content second, so
        // any property both types share ends up with the content entity's value.
        BeanUtils.copyProperties(watermarkContent, wpsWMContentDto);
        //应用于
        Boolean view = watermarkApplyTo.getView();
        Boolean print = watermarkApplyTo.getPrint();
        Boolean download = watermarkApplyTo.getDownload();
        // The three nullable flags are turned into the front-end list form, which is sent
        // alongside the raw flags.
        List<String> applyToList = WatermarkUtils.getApplyToList(view, print, download);
        wpsWMContentDto.setOpen(isOpen);
        wpsWMContentDto.setView(view);
        wpsWMContentDto.setPrint(print);
        wpsWMContentDto.setDownload(download);
        // textField is sent as the list parsed from the stored string, not as the string itself.
        wpsWMContentDto.setTextField(textFieldList);
        wpsWMContentDto.setFrontApplyTo(applyToList);
        return result.getSuccess(wpsWMContentDto);
    }

    /**
     * 更新wps水印内容
     * @param wpsWMContentParam 水印内容参数
     */
    @PostMapping("/update")
    public CommonResult<WpsWMContentParam> updateWatermark(@PathVariable("apiModule") String apiModule,
                                                           @RequestBody @Validated(Default.class) WpsWMContentParam wpsWMContentParam,
                                                           BindingResult br) {
        String tenantKey = TenantContext.getCurrentTenantKey();
        Long employeeId = UserContext.getCurrentEmployeeId();
        // Validation errors collected by @Validated are raised here, after tenant and user are
        // read but before any conversion or remote write.
        ValidatedUtils.checkBindingResult( br);
        CommonResult<WpsWMContentParam> result = new CommonResult<>();
        //参数转换
        WatermarkContentParam watermarkContentParam = this.convert(apiModule, wpsWMContentParam);
        String module = watermarkContentParam.getModule();
        // 获取客户端信息
        ClientMessage clientMessage = WatermarkUtils.getClientMsg();
        watermarkContentParam.setClientMessage(clientMessage);
        watermarkContentParam.setTenantKey(tenantKey);
        watermarkContentParam.setEmployeeId(employeeId);
        //仅修改定制内容
        WatermarkContentDto watermarkContentDto = watermarkConfigService.updateFileWmContent(watermarkContentParam);
        // A null reply still produces a log, carrying just the context fields set below.
        WatermarkLog watermarkLog = Optional.ofNullable(watermarkContentDto).map(WatermarkContentDto::getWatermarkLog).orElse(new WatermarkLog());
        watermarkLog.setEmployeeId(employeeId);
        watermarkLog.setTenantKey(tenantKey);
        watermarkLog.setClientMessage(clientMessage);
        watermarkLog.setModule(module);
        // 添加wps水印对应的全量日志
        wpsFileWmLogService.updateFileWmLog(watermarkLog);
        wpsFileWmListLogService.updateFileWmListLog(watermarkLog);

        // The content id comes from the request (copied over by convert) and keys both follow-up
        // updates.
        Long id = watermarkContentParam.getId();
        // 水印开启状态
        Optional.ofNullable(wpsWMContentParam.getOpen()).ifPresent(open -> {
            WatermarkEnableStatusParam watermarkEnableStatusParam = new WatermarkEnableStatusParam();
            watermarkEnableStatusParam.setWatermarkContentId(id);
            watermarkEnableStatusParam.setModule(module);
            watermarkEnableStatusParam.setOpen(open);
            watermarkEnableStatusParam.setTenantKey(tenantKey);
            FileWmEnableStatusDto fileWmEnableStatusDto = watermarkConfigService.updateEnableStatus(watermarkEnableStatusParam);
            WatermarkLog wmLog = Optional.ofNullable(fileWmEnableStatusDto).map(FileWmEnableStatusDto::getWatermarkLog).orElse(new WatermarkLog());
            wmLog.setTenantKey(tenantKey);
            wmLog.setClientMessage(clientMessage);
            wmLog.setEmployeeId(employeeId);
            wmLog.setModule(module);
            wpsFileWmLogService.fileWmEnableStatusLog(wmLog);
        });

        // 应用于：查看、打印、下载，只有传了其中之一才更新
        List<String> frontApplyTo = Optional.ofNullable(wpsWMContentParam.getFrontApplyTo()).orElse(new ArrayList<>());
        // Each flag is looked up by its lowercase name in the list, and whatever the helper yields
        // is passed through without defaulting.
        Boolean view = WatermarkUtils.getBooleanFromApplyToList(frontApplyTo).apply("view");
        Boolean print = WatermarkUtils.getBooleanFromApplyToList(frontApplyTo).apply("print");
        Boolean download = WatermarkUtils.getBooleanFromApplyToList(frontApplyTo).apply("download");
        if(wpsWMContentParam.getFrontApplyTo() != null){
            WatermarkApplyToParam watermarkApplyToParam = new WatermarkApplyToParam();
            watermarkApplyToParam.setWatermarkContentId(id);
            watermarkApplyToParam.setView(view);
            watermarkApplyToParam.setPrint(print);
            watermarkApplyToParam.setDownload(download);
            watermarkApplyToParam.setModule(module);
            watermarkApplyToParam.setTenantKey(tenantKey);
            watermarkApplyToParam.setEmployeeId(employeeId);
            FileWmApplyToDto fileWmApplyToDto = watermarkConfigService.updateApplyTo(watermarkApplyToParam);
            WatermarkLog watermarkLog2 = Optional.ofNullable(fileWmApplyToDto).map(FileWmApplyToDto::getWatermarkLog).orElse(new WatermarkLog());
            watermarkLog2.setTenantKey(tenantKey);
            watermarkLog2.setClientMessage(clientMessage);
            watermarkLog2.setEmployeeId(employeeId);
            watermarkLog2.setModule(module);
            wpsFileWmLogService.fileWmApplyToLog(watermarkLog2);
        }
        // Echoes the request back, including the scale, tiled and position values convert wrote
        // onto it, rather than any server reply.
        return result.getSuccess(wpsWMContentParam);
    }

    /**
     * 预览wps水印效果
     * @param wpsWMContentParam 水印内容参数
     */
    @PostMapping("/preview")
    public CommonResult<WatermarkPreviewDto> previewWatermark(@PathVariable("apiModule") String apiModule, @RequestBody WpsWMContentParam wpsWMContentParam){
        UserContext.getCurrentEmployeeId();
        CommonResult<WatermarkPreviewDto> result = new CommonResult<>();
        String watermarkTypeStr = wpsWMContentParam.getType();
        // The resolved type picks the validation group: IMAGE checks the image-preview
        // constraints, every other result the text-preview constraints.
        WatermarkType watermarkType = WatermarkType.getType(watermarkTypeStr);
        if (watermarkType == WatermarkType.IMAGE){
            ValidatedUtils.validate(wpsWMContentParam, WpsWMContentParam.ImgPreviewGroup.class);
        } else {
            ValidatedUtils.validate(wpsWMContentParam, WpsWMContentParam.TextPreviewGroup.class);
        }
        // 将预览参数转换成水印内容参数
        WatermarkContentParam watermarkContentParam = this.convert(apiModule, wpsWMContentParam);
        WatermarkPreviewParam watermarkPreviewParam = new WatermarkPreviewParam();
        watermarkPreviewParam.setObjectId(wpsWMContentParam.getObjectId());
        watermarkPreviewParam.setWatermarkContentParam(watermarkContentParam);
        watermarkPreviewParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkPreviewParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkPreviewParam.setModule(module.name());
        // fileType is set only when supplied, leaving the preview parameter's own value otherwise.
        Optional.ofNullable(wpsWMContentParam.getFileType()).ifPresent(watermarkPreviewParam::setFileType);
        watermarkPreviewParam.setEteamsId(TenantRpcContext.getEteamsId());
        // Tags the preview with the WPS partner type so the remote service renders it for that
        // partner.
        watermarkPreviewParam.setWatermarkPartnerType(WatermarkPartnerType.WPS.getPartnerType());
        // Nothing is logged for previews; the remote result is returned unchanged.
        WatermarkPreviewDto watermarkPreviewDto = watermarkConfigService.previewWatermark(watermarkPreviewParam);
        return result.getSuccess(watermarkPreviewDto);
    }


    /** 水印内容参数转换
     *
     * @param apiModule
     * @param wpsWMContentParam
     */
    private WatermarkContentParam convert(String apiModule, WpsWMContentParam wpsWMContentParam){
        // Rejects a null request with CODE_20022 before any field is read.
        ValidatedUtils.state(wpsWMContentParam != null, CodeMsgEnum.CODE_20022);
        // 将定制内容转化成水印的内容
        String partnerContentStr = wpsWMContentParam.getPartnerContent();
        // A non-blank partnerContent JSON overrides the scale, tilt, position and tiled sent as
        // separate fields; a scale missing from the JSON becomes "100".
        if (StringUtils.isNotBlank(partnerContentStr)){
            WpsWMContentEntity wpsWMContentEntity = new Gson().fromJson(partnerContentStr, WpsWMContentEntity.class);
            String scaleStr = Optional.ofNullable(wpsWMContentEntity.getScale()).map(String::valueOf).orElse("100");
            wpsWMContentParam.setScale(scaleStr);
            wpsWMContentParam.setTilt(wpsWMContentEntity.isTilt());
            wpsWMContentParam.setPosition(wpsWMContentEntity.getPosition());
            wpsWMContentParam.setTiled(wpsWMContentEntity.isTiled());
        }
        //转换参数类型
        WatermarkContentParam watermarkContentParam = new WatermarkContentParam();
        // Raw strings are read before the copy, because Spring's copyProperties skips properties
        // whose types do not match; width, height and opacity are set as parsed ints below.
        String widthStr = wpsWMContentParam.getWidth();
        String heightStr = wpsWMContentParam.getHeight();
        String opacityStr = wpsWMContentParam.getOpacity();
        BeanUtils.copyProperties(wpsWMContentParam,watermarkContentParam);
        boolean tiled = wpsWMContentParam.isTiled();
        String position = wpsWMContentParam.getPosition();
        // Tiling forces position to CENTER; the result is written back to the request, not to
        // watermarkContentParam, which has already been copied, and is read again when the partner
        // JSON is built.
        if(tiled){
            position = "CENTER";
        }
        wpsWMContentParam.setTiled(tiled);
        wpsWMContentParam.setPosition(position);
        //默认值转换
        if(StringUtils.isBlank(opacityStr)){
            opacityStr="0";
        }
        if(StringUtils.isBlank(widthStr)){
            widthStr="0";
        }
        if(StringUtils.isBlank(heightStr)){
            heightStr="0";
        }
        int width = Integer.parseInt(widthStr);
        int height = Integer.parseInt(heightStr);
        int opacity = Integer.parseInt(opacityStr);
        // 平铺时宽高不能小于100
        if(tiled){
            ValidatedUtils.state(height >= 100, CodeMsgEnum.CODE_20062);
            ValidatedUtils.state(width >= 100, CodeMsgEnum.CODE_20063);
        }
        watermarkContentParam.setWidth(width);
        watermarkContentParam.setHeight(height);
        watermarkContentParam.setOpacity(opacity);
        watermarkContentParam.setTenantKey(TenantContext.getCurrentTenantKey());
        //转换定制参数
        WpsWMContentEntity wpsWMContentEntity = new WpsWMContentEntity();
        wpsWMContentEntity.setWashout(Optional.ofNullable(wpsWMContentParam.getWashout()).orElse(false));
        wpsWMContentEntity.setTilt(wpsWMContentParam.isTilt());
        wpsWMContentEntity.setTiled(wpsWMContentParam.isTiled());
        // scale is the string set above or the one sent by the client; when absent it defaults to
        // 100, and Double.valueOf throws on non-numeric text.
        double scale = Optional.ofNullable(wpsWMContentParam.getScale()).map(Double::valueOf).orElse(100d);
        wpsWMContentEntity.setScale(scale);
        wpsWMContentEntity.setPosition(wpsWMContentParam.getPosition());
        String wpsWMContentStr = new Gson().toJson(wpsWMContentEntity);
        watermarkContentParam.setPartnerContent(wpsWMContentStr);
        // The module is resolved from the path again, so both callers get the entity type name
        // without passing it in.
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkContentParam.setModule(module.name());
        return watermarkContentParam;
    }
}
