/*
 * Builds the WeaForm the front end shows for configuring a text or an image watermark. Both public
 * methods call initWatermarkForm and differ only in the WatermarkType ename they pass. That method
 * validates the request and settles the partner type, taking it from the request or else from the
 * module's configured default through RemoteWmPartnerService. It then asks
 * WatermarkFrontCompManager for the FrontCompProcess that matches partner and watermark type, and
 * takes form items and layout from it. Finally it runs both through the preview filters and adds a
 * data map with the partner name, the type and partner-specific default settings.
 */
package com.zalmevel.file.watermark.service.impl;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.zalmevel.common.component.form.WeaForm;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.entity.WatermarkPartnerDto;
import com.zalmevel.file.watermark.entity.WatermarkPartnerParam;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompManager;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompProcess;
import com.zalmevel.file.watermark.manager.wmfrontcomp.WatermarkFrontCompManager;
import com.zalmevel.file.watermark.rpcservice.RemoteWmPartnerService;
import com.zalmevel.file.watermark.service.WatermarkFrontCompService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 水印库提供给前端使用的业务
 */
@Deprecated
@Service
public class WatermarkFrontCompServiceImpl implements WatermarkFrontCompService {
    private static final Logger logger = LoggerFactory.getLogger(WatermarkFrontCompServiceImpl.class);
    /**
     * Remote source of the tenant's default watermark partner for a module, called only when the
     * request's partner name maps to NONE.
     */
    @RpcReference
    private RemoteWmPartnerService watermarkPartnerService;

    @Autowired
    private WatermarkFrontCompManager watermarkFrontCompManager;

    @Override
    public WeaForm initTextWatermarkForm(WatermarkFrontCompParam watermarkFrontCompParam) {
        return initWatermarkForm(watermarkFrontCompParam, WatermarkType.TEXT.getEname());
    }

    @Override
    public WeaForm initImageWatermarkForm(WatermarkFrontCompParam watermarkFrontCompParam) {
        return initWatermarkForm(watermarkFrontCompParam, WatermarkType.IMAGE.getEname());
    }

    private WeaForm initWatermarkForm(WatermarkFrontCompParam watermarkFrontCompParam, String watermarkType) {
        // Each ValidatedUtils.state call pairs a required condition with a CodeMsgEnum code. The
        // conditions are an employee id, a module that WatermarkUtils.getModule resolves, and a
        // non-blank tenant key.
        Long employeeId = watermarkFrontCompParam.getEmployeeId();
        ValidatedUtils.state(employeeId != null, CodeMsgEnum.CODE_20040);
        String moduleStr = watermarkFrontCompParam.getModule();
        EntityType module = WatermarkUtils.getModule(moduleStr);
        ValidatedUtils.state(module != null, CodeMsgEnum.CODE_20107);
        String tenantKey = watermarkFrontCompParam.getTenantKey();
        ValidatedUtils.state(StringUtils.isNotBlank(tenantKey), CodeMsgEnum.CODE_20023);

        // 确定合作伙伴类型
        String partnerTypeStr = watermarkFrontCompParam.getPartnerType();
        // When the given name maps to NONE, the module's configured partner is looked up instead.
        WatermarkPartnerType watermarkPartnerType = WatermarkPartnerType.getByName(partnerTypeStr);
        if (watermarkPartnerType == WatermarkPartnerType.NONE) {
            // 如果前端没有传，就去查询当前配置的默认合作伙伴
            WatermarkPartnerParam watermarkPartnerParam = new WatermarkPartnerParam();
            // The lookup key is the resolved EntityType's enum name plus the tenant, which relies
            // on the module guard above.
            watermarkPartnerParam.setModule(module.name());
            watermarkPartnerParam.setTenantKey(tenantKey);
            WatermarkPartnerDto watermarkPartnerDto = watermarkPartnerService.getWatermarkPartner(watermarkPartnerParam);
            int currentPartnerType = watermarkPartnerDto.getPartnerType();
            watermarkPartnerType = WatermarkPartnerType.getTypeInteger(currentPartnerType);
            // The configured partner type must itself map to something other than NONE; otherwise
            // the CODE_20034 guard applies.
            ValidatedUtils.state(watermarkPartnerType != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);
        }

        WeaForm weaForm = new WeaForm(new ArrayList<>());
        // The partner type picks the manager and the watermark type picks the process within it,
        // so the text and image entry points get different items and layouts for the same partner.
        FrontCompManager frontCompManager =
                watermarkFrontCompManager.getFrontCompManager(watermarkPartnerType.getPartnerType());
        WatermarkType type = WatermarkType.getType(watermarkType);
        FrontCompProcess frontCompProcess = frontCompManager.getFrontCompProcess(type);
        Map<String, WeaFormItem> weaFormItemMap = frontCompProcess.initFormItem(watermarkFrontCompParam);
        List<List<WeaFormLayout>> weaFormLayoutList = frontCompProcess.initLayout(watermarkFrontCompParam);
        // Both filters are called with true, so they return the items and the layout exactly as
        // the process built them.
        weaFormItemMap = filterFormItemByPreviewEnable(true).apply(weaFormItemMap);
        weaFormLayoutList = filterLayoutByPreviewEnable(true).apply(weaFormLayoutList);
        weaForm.setItems(weaFormItemMap);
        weaForm.setLayout(weaFormLayoutList);

        Map<String, Object> dataMap = Maps.newHashMapWithExpectedSize(1);
        // The type value is the same ename string the public method passed in.
        dataMap.put("partnerType", watermarkPartnerType.getName());
        dataMap.put("type", watermarkType);

        // Defaults are prefilled only for WPS and FOXIT; any other partner type gets a data map
        // with just partnerType and type. Numeric settings go in as strings and toggles as
        // booleans. FOXIT uses tilt and vertical and horizontal positions where WPS uses scale and
        // a named position.
        if (watermarkPartnerType == WatermarkPartnerType.WPS) {
            dataMap.put("size", "14");
            dataMap.put("tiled", true);
            dataMap.put("scale", "100");
            dataMap.put("opacity", "14");
            dataMap.put("position", "CENTER");
            dataMap.put("width", "100");
            dataMap.put("height", "100");
        } else if (watermarkPartnerType == WatermarkPartnerType.FOXIT) {
            dataMap.put("size", "5");
            dataMap.put("tilt", true);
            dataMap.put("tiled", true);
            dataMap.put("opacity", "14");
            dataMap.put("verticalPosition", "0");
            dataMap.put("horizontalPosition", "0");
            dataMap.put("width", "20");
            dataMap.put("height", "20");
        }
        weaForm.setData(dataMap);
        return weaForm;
    }

    /**
     * With previewEnable false, only the item keyed "open" (in any case) stays visible, and it is
     * disabled if it was visible; every other item is hidden. A null map becomes an empty one.
     */
    private UnaryOperator<Map<String, WeaFormItem>> filterFormItemByPreviewEnable(boolean previewEnable) {
        return weaFormItemMap -> {
            if (previewEnable) {
                // 表明是预览状态，不需要对表单进行额外的过滤
                return weaFormItemMap;
            }
            weaFormItemMap = Optional.ofNullable(weaFormItemMap)
                    .orElse(Maps.newHashMapWithExpectedSize(0));
            // Items are changed in place, so the returned map holds the same WeaFormItem objects
            // the process created.
            weaFormItemMap.forEach((key, value) -> {
                if ("open".equalsIgnoreCase(key)) {
                    boolean visible = value.isVisible();
                    if (visible) {
                        value.setDisable(true);
                    }
                } else {
                    value.setVisible(false);
                }
            });
            return weaFormItemMap;
        };
    }

    /**
     * With previewEnable false, every layout entry is hidden except the one whose id is "open" (in
     * any case), which gets cascade rules instead. A null outer list or a null row becomes an
     * empty list.
     */
    private UnaryOperator<List<List<WeaFormLayout>>> filterLayoutByPreviewEnable(boolean previewEnable) {
        return weaFormLayoutListList -> {
            if (previewEnable) {
                // 表明是预览状态，不需要对表单进行额外的过滤
                return weaFormLayoutListList;
            }
            weaFormLayoutListList = Optional.ofNullable(weaFormLayoutListList).orElse(new ArrayList<>());
            return weaFormLayoutListList.stream().map(weaFormLayoutList -> {
                List<WeaFormLayout> currentWeaFormLayoutList =
                        Optional.ofNullable(weaFormLayoutList).orElse(new ArrayList<>());
                return currentWeaFormLayoutList.stream().peek(weaFormLayout -> {
                    boolean isOpen = "open".equalsIgnoreCase(weaFormLayout.getId());
                    if (!isOpen) {
                        weaFormLayout.setHide(true);
                    } else {
                        // 为 open 项设置级联规则
                        String cascadeRulesOuterStr = "{'open': {'false': {'lastDom': true}}}";
                        Gson gson = new Gson();
                        Map cascadeRulesOuterMap = gson.fromJson(cascadeRulesOuterStr, Map.class);
                        weaFormLayout.setCascadeRulesOuter(cascadeRulesOuterMap);
                    }
                }).collect(Collectors.toList());
            }).collect(Collectors.toList());
        };
    }
}
