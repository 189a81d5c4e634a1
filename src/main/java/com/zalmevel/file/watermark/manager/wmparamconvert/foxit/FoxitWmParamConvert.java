/*
 * Converts a Foxit watermark request into the shared WatermarkParam. It runs the caller's
 * pre-check and packs tiling, tilt and the two positions into a JSON partner payload. It then
 * copies matching bean properties and overwrites size, opacity, tenant, employee and partner
 * fields from parsed strings and the current security context. It registers itself under the FOXIT
 * partner type.
 */
package com.zalmevel.file.watermark.manager.wmparamconvert.foxit;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkParam;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentEntity;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmParam;
import com.zalmevel.file.watermark.manager.wmparamconvert.WatermarkParamConvert;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Deprecated
@Service
public class FoxitWmParamConvert extends WatermarkParamConvert<FoxitWmParam> {

    @Override
    public WatermarkParam convert(FoxitWmParam foxitWmParam, Consumer<FoxitWmParam> preCheck) {
        // Validation runs before any field is read, so a rejecting pre-check throws before
        // anything is built, and a null preCheck throws NullPointerException.
        preCheck.accept(foxitWmParam);
        String typeStr = foxitWmParam.getType();
        //水印类型
        WatermarkType watermarkType = WatermarkType.getType(typeStr);
        //合作商水印内容
        FoxitWmContentEntity foxitWmContentEntity = new FoxitWmContentEntity();
        boolean tiled = foxitWmParam.isTiled();
        foxitWmContentEntity.setTiled(tiled);
        foxitWmContentEntity.setTilt(foxitWmParam.isTilt());
        // Only an all-digit position is parsed, so "12" gives 12 while "-5" or "1.5" give 0. A
        // digit string past int range throws NumberFormatException.
        Integer vertical = WatermarkUtils.isBlank(foxitWmParam.getVerticalPosition())
                .filter(tempStr -> tempStr.chars().allMatch(Character::isDigit))
                .map(Integer::valueOf).orElse(0);
        Integer horizontal = WatermarkUtils.isBlank(foxitWmParam.getHorizontalPosition())
                .filter(tempStr -> tempStr.chars().allMatch(Character::isDigit))
                .map(Integer::valueOf).orElse(0);
        foxitWmContentEntity.setVerticalPosition(vertical);
        foxitWmContentEntity.setHorizontalPosition(horizontal);
        String foxitWatermarkContentJsonStr = GsonUtils.toJsonStr(foxitWmContentEntity);
        //水印参数
        WatermarkParam watermarkParam = new WatermarkParam();
        // Same-named properties are copied first, so the explicit setters below override size,
        // opacity and the partner fields.
        BeanUtils.copyProperties(foxitWmParam, watermarkParam);
        //水印宽高，透明度
        String widthStr = foxitWmParam.getWidth();
        String heightStr = foxitWmParam.getHeight();
        String opacityStr = foxitWmParam.getOpacity();

        // A blank size or opacity becomes 0, so a width of "" parses to 0. Non-numeric text such
        // as "10px" throws NumberFormatException.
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
        // Only image watermarks get width and height set here. The checks accept 0, so blank sizes
        // pass.
        if (watermarkType == WatermarkType.IMAGE) {
            //水印高度
            ValidatedUtils.state(height >= 0, 55555, SystemEnv.getHtmlLabelName(218124L, "水印高度不能小于等于0"));
            //水印宽度
            ValidatedUtils.state(width >= 0, 55555, SystemEnv.getHtmlLabelName(218125L, "水印宽度不能小于等于0"));
            watermarkParam.setWidth(width);
            watermarkParam.setHeight(height);
        }
        watermarkParam.setOpacity(opacity);
        // Tenant and employee come from the current security context and replace any values copied
        // from the request.
        watermarkParam.setTenantKey(TenantContext.getCurrentTenantKey());
        watermarkParam.setEmployeeId(UserContext.getCurrentEmployeeId());
        watermarkParam.setPartnerContent(foxitWatermarkContentJsonStr);
        // This stores the partner's name, not the numeric code that register returns.
        watermarkParam.setPartnerType(WatermarkPartnerType.FOXIT.getName());
        watermarkParam.setTextFieldList(foxitWmParam.getTextField());
        return watermarkParam;
    }


    @Override
    public Integer register() {
        return WatermarkPartnerType.FOXIT.getPartnerType();
    }

}
