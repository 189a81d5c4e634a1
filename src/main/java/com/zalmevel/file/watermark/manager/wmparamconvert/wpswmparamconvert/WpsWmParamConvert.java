/*
 * Converts a WPS watermark request into the shared WatermarkParam in the same order as the Foxit
 * converter. The differences are a WPS partner payload of scale, washout, tiling, position and
 * tilt, and that width and height are always set. It registers under the WPS partner type.
 */
package com.zalmevel.file.watermark.manager.wmparamconvert.wpswmparamconvert;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.entity.WpsWatermarkParam;
import com.zalmevel.file.watermark.manager.wmparamconvert.WatermarkParamConvert;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Deprecated
@Service
public class WpsWmParamConvert extends WatermarkParamConvert<WpsWatermarkParam> {


    @Override
    public WatermarkParam convert(WpsWatermarkParam wpsWatermarkParam, Consumer<WpsWatermarkParam> preCheck) {
        preCheck.accept(wpsWatermarkParam);
        //合作商水印内容
        WpsWMContentEntity wpsWatermarkContentEntity = new WpsWMContentEntity();
        String scale = wpsWatermarkParam.getScale();
        // Scale is required. A null value throws NullPointerException and non-numeric text throws
        // NumberFormatException, while "1.5" gives 1.5.
        wpsWatermarkContentEntity.setScale(Double.parseDouble(scale));
        // A missing washout flag defaults to false.
        wpsWatermarkContentEntity.setWashout(Optional.ofNullable(wpsWatermarkParam.getWashout()).orElse(false));
        boolean tiled = wpsWatermarkParam.isTiled();
        String position = wpsWatermarkParam.getPosition();
        //平铺时水印居中
        if (tiled) {
            position = "CENTER";
        }
        wpsWatermarkContentEntity.setTiled(tiled);
        wpsWatermarkContentEntity.setPosition(position);
        wpsWatermarkContentEntity.setTilt(wpsWatermarkParam.isTilt());
        String wpsWatermarkContentJsonStr = GsonUtils.toJsonStr(wpsWatermarkContentEntity);
        //水印参数
        WatermarkParam watermarkParam = new WatermarkParam();
        // These properties are copied before the explicit setters, which then overwrite size,
        // opacity and the partner fields.
        BeanUtils.copyProperties(wpsWatermarkParam, watermarkParam);
        //水印宽高，透明度
        String widthStr = wpsWatermarkParam.getWidth();
        String heightStr = wpsWatermarkParam.getHeight();
        String opacityStr = wpsWatermarkParam.getOpacity();

        // Blank values become 0, and non-numeric text throws NumberFormatException.
        if (StringUtils.isBlank(opacityStr)) {
            opacityStr = "0";
        }
        if (StringUtils.isBlank(widthStr)) {
            widthStr = "0";
        }
        if (StringUtils.isBlank(heightStr)) {
            heightStr = "0";
        }
        int width = Integer.parseInt(widthStr);
        int height = Integer.parseInt(heightStr);
        int opacity = Integer.parseInt(opacityStr);
        // Tiling needs both dimensions to be at least 100, so a blank width becomes 0 and fails
        // with CODE_20063. Untiled watermarks accept any value, including 0 or negatives.
        if (tiled) {
            //水印高度
            ValidatedUtils.state(height >= 100, CodeMsgEnum.CODE_20062);
            //水印宽度
            ValidatedUtils.state(width >= 100, CodeMsgEnum.CODE_20063);
        }
        // Unlike the Foxit path, width and height are set for every watermark type.
        watermarkParam.setWidth(width);
        watermarkParam.setHeight(height);
        watermarkParam.setOpacity(opacity);
        // Tenant and employee come from the current security context and replace anything copied
        // from the request.
        watermarkParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        watermarkParam.setPartnerContent(wpsWatermarkContentJsonStr);
        watermarkParam.setPartnerType(WatermarkPartnerType.WPS.getName());
        watermarkParam.setTextFieldList(wpsWatermarkParam.getTextField());
        return watermarkParam;
    }


    @Override
    public Integer register() {
        return WatermarkPartnerType.WPS.getPartnerType();
    }

}
