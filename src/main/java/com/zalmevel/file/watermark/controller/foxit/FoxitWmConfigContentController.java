/*
 * Serves the Foxit watermark settings for one API module: reading a stored configuration, saving
 * edits and producing a preview. Reads go through watermarkConfigClient, and writes and previews
 * go through the remote RemoteWmConfigService. The Foxit-only settings (tilt, tiled, vertical and
 * horizontal position) travel as a JSON string in partnerContent. convert packs them into that
 * string before every update or preview, and getWatermark unpacks them into the response. Each
 * remote write returns a WatermarkLog, which the controller fills with the tenant, employee,
 * client message and module before passing it to the log services.
 */
package com.zalmevel.file.watermark.controller.foxit;

import com.google.gson.Gson;
import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.utils.GsonUtils;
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
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentDto;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentEntity;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentParam;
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
 *  福昕水印详情控制器
 * @ClassName FoxitWmConfigContentController
 */
@RequestMapping("/api/{apiModule}/foxit/watermarkContent")
@RestController
@WeaPermission(publicPermission = true)
public class FoxitWmConfigContentController {
    private static final Logger logger = LoggerFactory.getLogger(FoxitWmConfigContentController.class);

    /**
     * Remote service that receives every write (content, enable status, apply-to) and every
     * preview request; the read path does not use it.
     */
    @RpcReference
    private RemoteWmConfigService watermarkConfigService;

    /**
     * Records the content-update log, the enable-status log and the apply-to log in
     * updateWatermark.
     */
    @Autowired
    private FileWmLogService wpsFileWmLogService;

    /**
     * Used only for the content-update log, right after the single-record log is written.
     */
    @Autowired
    private FileWmListLogService wpsFileWmListLogService;

    /**
     * Used only by getWatermark to load a stored configuration by id, tenant and module name.
     */
    @RpcReference
    private WatermarkConfigClient watermarkConfigClient;

    /**
     * Builds the edit-form DTO from the stored configuration; a missing path id raises
     * WatermarkException, while a missing configuration gives a blank DTO with open false instead
     * of an error.
     */
    @GetMapping(value = "/{id}")
    public CommonResult<FoxitWmContentDto> getWatermark(@PathVariable("apiModule") String apiModule, @PathVariable("id") Optional<Long> idOp) {
        EntityType module = ApiModuleType.getModule(apiModule);
        String currentTenantKey = TenantContext.getCurrentTenantKey();
        Long id = idOp.orElseThrow(()-> new WatermarkException("id is null"));
        logger.info(">>>>>> query watermark content param : {}", id);
        CommonResult<FoxitWmContentDto> commonResult = new CommonResult<>();

        WatermarkEntity watermarkEntity = watermarkConfigClient.getWatermarkConfigById(id, currentTenantKey, module.name());
        // The empty defaults on this line and the next three let the rest of the method run
        // without null checks when the remote call returns nothing.
        watermarkEntity = Optional.ofNullable(watermarkEntity).orElse(new WatermarkEntity());
        boolean isOpen = Optional.ofNullable(watermarkEntity.getOpen()).orElse(false);
        WatermarkApplyTo watermarkApplyTo = Optional.ofNullable(watermarkEntity.getWatermarkApplyTo()).orElse(new WatermarkApplyTo());
        WatermarkContentEntity watermarkContent = Optional.ofNullable(watermarkEntity.getWatermarkContent()).orElse(new WatermarkContentEntity());
        String textField = watermarkContent.getTextField();
        List<String> textFieldList = WatermarkUtils.getTextFieldList(textField);
        // A stored null partner content becomes an empty string before parsing; the null check
        // after parsing covers a parse that yields nothing.
        String partnerContentStr = Optional.ofNullable(watermarkContent.getPartnerContent()).orElse("");
        FoxitWmContentEntity foxitWmContentEntity = (FoxitWmContentEntity) GsonUtils.fromJsonStr(partnerContentStr, FoxitWmContentEntity.class);
        FoxitWmContentDto foxitWmContentDto = new FoxitWmContentDto();
        if (null != foxitWmContentEntity) {
            BeanUtils.copyProperties(foxitWmContentEntity, foxitWmContentDto);
        }
        // This copy runs after the partner copy, so any property name shared by both objects ends
        // up with the common content's value.
        BeanUtils.copyProperties(watermarkContent, foxitWmContentDto);
        Boolean view = watermarkApplyTo.getView();
        Boolean print = watermarkApplyTo.getPrint();
        Boolean download = watermarkApplyTo.getDownload();
        // The three flags are also set on the DTO one by one, so the client receives both the list
        // form and the separate booleans.
        List<String> applyToList = WatermarkUtils.getApplyToList(view, print, download);
        foxitWmContentDto.setOpen(isOpen);
        foxitWmContentDto.setView(view);
        foxitWmContentDto.setPrint(print);
        foxitWmContentDto.setDownload(download);
        // The stored text field is a single string; the client receives it split into a list by
        // WatermarkUtils.
        foxitWmContentDto.setTextField(textFieldList);
        foxitWmContentDto.setFrontApplyTo(applyToList);
        return commonResult.getSuccess(foxitWmContentDto);
    }

    /**
     * Saves content first, then the enable status if open was sent, then the apply-to flags if
     * frontApplyTo was sent; each step makes its own remote call and its own log entry.
     */
    @PostMapping("/update")
    public CommonResult<FoxitWmContentParam> updateWatermark(@PathVariable("apiModule") String apiModule, @RequestBody @Validated(Default.class) FoxitWmContentParam foxitWmContentParam, BindingResult bindingResult){
        String currentTenantKey = TenantContext.getCurrentTenantKey();
        Long currentEmployeeId = UserContext.getCurrentEmployeeId();
        // Checked after the tenant and employee are read, but before any conversion or remote
        // call, so a request that fails validation changes nothing.
        ValidatedUtils.checkBindingResult(bindingResult);
        CommonResult<FoxitWmContentParam> commonResult = new CommonResult<>();
        // convert also writes the parsed partner values back into foxitWmContentParam, so the
        // response echoes them.
        WatermarkContentParam watermarkContentParam = convert(apiModule, foxitWmContentParam);
        String module = watermarkContentParam.getModule();

        // 设置客户端信息
        ClientMessage clientMessage = WatermarkUtils.getClientMsg();
        watermarkContentParam.setClientMessage(clientMessage);

        watermarkContentParam.setTenantKey(currentTenantKey);
        watermarkContentParam.setEmployeeId(currentEmployeeId);
        WatermarkContentDto watermarkContentDto = watermarkConfigService.updateFileWmContent(watermarkContentParam);
        // If the remote update returns no DTO or no log, a fresh WatermarkLog is still filled in
        // and recorded.
        WatermarkLog watermarkLog = Optional.ofNullable(watermarkContentDto).map(WatermarkContentDto::getWatermarkLog).orElse(new WatermarkLog());
        // 额外设置租户与员工id
        watermarkLog.setEmployeeId(currentEmployeeId);
        watermarkLog.setTenantKey(currentTenantKey);
        watermarkLog.setClientMessage(clientMessage);
        watermarkLog.setModule(module);
        wpsFileWmLogService.updateFileWmLog(watermarkLog);
        wpsFileWmListLogService.updateFileWmListLog(watermarkLog);

        // Id taken from the converted parameter, which received it by property copy from the
        // request; the later steps use it to target the same content record.
        Long watermarkContentId = watermarkContentParam.getId();
        // A request without open leaves the stored enable status unchanged; true or false both
        // trigger the update.
        Optional.ofNullable(foxitWmContentParam.getOpen()).ifPresent(open -> {
            WatermarkEnableStatusParam watermarkEnableStatusParam = new WatermarkEnableStatusParam();
            watermarkEnableStatusParam.setWatermarkContentId(watermarkContentId);
            watermarkEnableStatusParam.setModule(module);
            watermarkEnableStatusParam.setOpen(open);
            watermarkEnableStatusParam.setTenantKey(currentTenantKey);
            FileWmEnableStatusDto fileWmEnableStatusDto = watermarkConfigService.updateEnableStatus(watermarkEnableStatusParam);
            WatermarkLog statusLog = Optional.ofNullable(fileWmEnableStatusDto).map(FileWmEnableStatusDto::getWatermarkLog).orElse(new WatermarkLog());
            statusLog.setTenantKey(currentTenantKey);
            statusLog.setClientMessage(clientMessage);
            statusLog.setEmployeeId(currentEmployeeId);
            statusLog.setModule(module);
            wpsFileWmLogService.fileWmEnableStatusLog(statusLog);
        });

        // The null-to-empty default only protects the three lookups; whether the apply-to update
        // runs still depends on the original, unwrapped value below.
        List<String> applyToList = Optional.ofNullable(foxitWmContentParam.getFrontApplyTo()).orElse(new ArrayList<>());
        Boolean view = WatermarkUtils.getBooleanFromApplyToList(applyToList).apply("view");
        Boolean print = WatermarkUtils.getBooleanFromApplyToList(applyToList).apply("print");
        Boolean download = WatermarkUtils.getBooleanFromApplyToList(applyToList).apply("download");
        // An explicit empty list still sends an update, while an absent list skips it.
        if (foxitWmContentParam.getFrontApplyTo() != null) {
            WatermarkApplyToParam watermarkApplyToParam = new WatermarkApplyToParam();
            watermarkApplyToParam.setWatermarkContentId(watermarkContentId);
            watermarkApplyToParam.setView(view);
            watermarkApplyToParam.setPrint(print);
            watermarkApplyToParam.setDownload(download);
            watermarkApplyToParam.setModule(module);
            watermarkApplyToParam.setTenantKey(currentTenantKey);
            watermarkApplyToParam.setEmployeeId(currentEmployeeId);
            FileWmApplyToDto fileWmApplyToDto = watermarkConfigService.updateApplyTo(watermarkApplyToParam);
            WatermarkLog applyToLog = Optional.ofNullable(fileWmApplyToDto).map(FileWmApplyToDto::getWatermarkLog).orElse(new WatermarkLog());
            applyToLog.setTenantKey(currentTenantKey);
            applyToLog.setClientMessage(clientMessage);
            applyToLog.setEmployeeId(currentEmployeeId);
            applyToLog.setModule(module);
            wpsFileWmLogService.fileWmApplyToLog(applyToLog);
        }

        // Returns the request object as changed by convert, not anything from the remote calls.
        return commonResult.getSuccess(foxitWmContentParam);
    }

    /**
     * Checks the request against the validation group for its type, converts it the same way as an
     * update, and asks the remote service to render a preview; nothing is stored or logged.
     */
    @PostMapping("/preview")
    public CommonResult<WatermarkPreviewDto> previewWatermark(@PathVariable("apiModule") String apiModule, @RequestBody FoxitWmContentParam foxitWmContentParam) {
        CommonResult<WatermarkPreviewDto> commonResult = new CommonResult<>();
        // 根据水印类型校验
        String watermarkTypeStr = foxitWmContentParam.getType();
        WatermarkType watermarkType = WatermarkType.getType(watermarkTypeStr);
        // Only IMAGE uses the image group; any other type string, including one getType does not
        // recognise, falls to the text group.
        if (watermarkType == WatermarkType.IMAGE){
            ValidatedUtils.validate(foxitWmContentParam, FoxitWmContentParam.ImgPreviewGroup.class);
        }else {
            ValidatedUtils.validate(foxitWmContentParam, FoxitWmContentParam.TextPreviewGroup.class);
        }

        WatermarkContentParam watermarkContentParam = convert(apiModule, foxitWmContentParam);
        // 构建预览对象
        WatermarkPreviewParam watermarkPreviewParam = new WatermarkPreviewParam();
        // objectId is copied from the request; the preview service receives it together with the
        // converted content.
        watermarkPreviewParam.setObjectId(foxitWmContentParam.getObjectId());
        watermarkPreviewParam.setWatermarkContentParam(watermarkContentParam);
        watermarkPreviewParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkPreviewParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkPreviewParam.setModule(module.name());
        // File type is set only when sent, so otherwise the preview parameter keeps its own
        // default.
        Optional.ofNullable(foxitWmContentParam.getFileType()).ifPresent(watermarkPreviewParam::setFileType);
        watermarkPreviewParam.setEteamsId(TenantRpcContext.getEteamsId());
        // Marks the request as Foxit so the shared preview service can tell it from other partner
        // types.
        watermarkPreviewParam.setWatermarkPartnerType(WatermarkPartnerType.FOXIT.getPartnerType());

        WatermarkPreviewDto watermarkPreviewDto = watermarkConfigService.previewWatermark(watermarkPreviewParam);
        return commonResult.getSuccess(watermarkPreviewDto);
    }


    /**
     * Turns the Foxit request into the generic content parameter and mutates the request on the
     * way; a null request fails with CODE_20022, and a non-numeric size, opacity or position
     * string makes Integer.parseInt throw.
     */
    private WatermarkContentParam convert(String apiModule, FoxitWmContentParam foxitWmContentParam) {
        ValidatedUtils.state(foxitWmContentParam!=null, CodeMsgEnum.CODE_20022);
        String typeStr = foxitWmContentParam.getType();
        WatermarkType watermarkType = WatermarkType.getType(typeStr);
        // 解析福昕专属参数并回填到请求对象中
        String partnerContentStr = foxitWmContentParam.getPartnerContent();
        // A non-blank partner JSON overrides the tilt, tiled and position values sent as separate
        // fields.
        if (StringUtils.isNotBlank(partnerContentStr)) {
            FoxitWmContentEntity foxitWmContentEntity = new Gson().fromJson(partnerContentStr, FoxitWmContentEntity.class);
            foxitWmContentParam.setTilt(foxitWmContentEntity.isTilt());
            foxitWmContentParam.setTiled(foxitWmContentEntity.isTiled());
            // Positions are turned into strings so they join the same blank-check and parse path
            // as client-sent strings; for example 30 becomes "30" and then 30, and null becomes
            // null and then 0.
            String verticalStr = Optional.ofNullable(foxitWmContentEntity.getVerticalPosition()).map(String::valueOf).orElse(null);
            String horizontalStr = Optional.ofNullable(foxitWmContentEntity.getHorizontalPosition()).map(String::valueOf).orElse(null);
            foxitWmContentParam.setVerticalPosition(verticalStr);
            foxitWmContentParam.setHorizontalPosition(horizontalStr);
        }

        WatermarkContentParam watermarkContentParam = new WatermarkContentParam();
        // These strings are read before the property copy, so the values parsed below are exactly
        // what the request held at this point.
        String widthStr = foxitWmContentParam.getWidth();
        String heightStr = foxitWmContentParam.getHeight();
        String opacityStr = foxitWmContentParam.getOpacity();
        String verticalStr = foxitWmContentParam.getVerticalPosition();
        String horizontalStr = foxitWmContentParam.getHorizontalPosition();

        // The numeric fields of the target are set explicitly below from the parsed strings.
        BeanUtils.copyProperties(foxitWmContentParam, watermarkContentParam);
        boolean tiled = foxitWmContentParam.isTiled();
        foxitWmContentParam.setTiled(tiled);

        // Each blank string defaults to "0"; for example opacity "" gives 0 and width "120" gives
        // 120.
        if (StringUtils.isBlank(opacityStr)) {
            opacityStr = "0";
        }
        if (StringUtils.isBlank((widthStr))) {
            widthStr = "0";
        }
        if (StringUtils.isBlank(heightStr)) {
            heightStr = "0";
        }
        if (StringUtils.isBlank(verticalStr)) {
            verticalStr = "0";
        }
        if (StringUtils.isBlank(horizontalStr)) {
            horizontalStr = "0";
        }

        int width = Integer.parseInt(widthStr);
        int height = Integer.parseInt(heightStr);
        int opacity = Integer.parseInt(opacityStr);
        int vertical = Integer.parseInt(verticalStr);
        int horizontal = Integer.parseInt(horizontalStr);
        // Width and height are checked and set only for image watermarks, where negative values
        // are rejected with code 55555; text watermarks leave them as the copy left them.
        if (watermarkType == WatermarkType.IMAGE){
            ValidatedUtils.state(height >= 0, 55555, SystemEnv.getHtmlLabelName(218124L, "水印高度不能小于等于0"));
            ValidatedUtils.state(width >= 0, 55555, SystemEnv.getHtmlLabelName(218125L, "水印宽度不能小于等于0"));
            watermarkContentParam.setWidth(width);
            watermarkContentParam.setHeight(height);
        }
        // Opacity is set for every type, so a blank opacity reaches the service as 0.
        watermarkContentParam.setOpacity(opacity);
        watermarkContentParam.setTenantKey(TenantContext.getCurrentTenantKey());
        // 福昕各参数以JSON格式传入
        FoxitWmContentEntity foxitWmContentEntity = new FoxitWmContentEntity();
        foxitWmContentEntity.setTilt(foxitWmContentParam.isTilt());
        foxitWmContentEntity.setTiled(foxitWmContentParam.isTiled());
        foxitWmContentEntity.setVerticalPosition(vertical);
        foxitWmContentEntity.setHorizontalPosition(horizontal);
        String wpsWMContentStr = new Gson().toJson(foxitWmContentEntity);
        watermarkContentParam.setPartnerContent(wpsWMContentStr);
        // The module name comes from the API path segment, and the same name is attached to every
        // later remote call and log entry.
        EntityType module = ApiModuleType.getModule(apiModule);
        watermarkContentParam.setModule(module.name());
        return watermarkContentParam;
    }
}
