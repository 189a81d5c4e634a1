/*
 * Builds the settings form for an image watermark: the fields it holds and the order in which they
 * are shown. initFormItem starts from the map returned by commonInitFormItem and adds one
 * WeaFormItem per image setting, keyed by field name. initLayout appends one single-cell row per
 * setting to the list returned by commonInitLayout. Each row points back to an item through the
 * String array passed to its WeaFormLayout, so a key renamed in one method must be renamed in the
 * other. The bean name "wps_image_frontCompProcess" is the value WPS_FRONT_COMP_FUN maps IMAGE to,
 * and WpsFrontCompManager resolves this class by that name.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.wpsfrontcomp;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * wps 图片水印处理类
 *
 **/
@Service("wps_image_frontCompProcess")
@Deprecated
public class ImageFrontComp extends WpsFrontCompProcess {

    @Override
    public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
        // 1.收集公共字段
        Map<String, WeaFormItem> itemMap = this.commonInitFormItem(watermarkFrontCompParam);
        // A null common map becomes an empty, mutable HashMap, so the puts below always have a map
        // to write into.
        itemMap = Optional.ofNullable(itemMap).orElse(Maps.newHashMapWithExpectedSize(0));
        // 图片上传
        WeaFormItem uploadWatermarkWidthItem = new WeaFormItem(WeaFormItemType.CUSTOM);
        // These entries reach the upload control through setOtherParams. They set a horizontal
        // image list of 100 by 100 previews and accept only png, jpg and jpeg files.
        Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(5);
        paramsMap.put("listType", "img");
        paramsMap.put("buttonType", "image");
        paramsMap.put("imgListType", "horizontal");
        paramsMap.put("imgWidth", 100);
        paramsMap.put("imgHeight", 100);
        paramsMap.put("limitType", "png,jpg,jpeg");
        uploadWatermarkWidthItem.setOtherParams(paramsMap);
        // The image is the only field this method marks as required, since an image watermark has
        // nothing to draw without one.
        uploadWatermarkWidthItem.setRequired(true);
        // The key "fileId" must match the field id of the first layout row in initLayout.
        itemMap.put("fileId", uploadWatermarkWidthItem);
        // 图片缩放
        WeaFormItem inputImgScaleItem = new WeaFormItem(WeaFormItemType.INPUT);
        // Scale is a free input with no bounds set here; the 10 to 500 percent range appears only
        // in the help tip that initLayout attaches.
        itemMap.put("scale", inputImgScaleItem);
        // 冲蚀效果（水印）
        WeaFormItem checkboxWashoutItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("washout", checkboxWashoutItem);
        // 不透明度（水印）
        WeaFormItem inputWatermarkOpacityItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("opacity", inputWatermarkOpacityItem);
        // 平铺（水印）
        WeaFormItem checkboxTiledItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tiled", checkboxTiledItem);
        // 位置（水印）
        WeaFormItem selectPositionItem = new WeaFormItem(WeaFormItemType.SELECT);
        // Position choices come from WatermarkUtils.getPositionList(), the same source
        // TextFrontComp uses.
        selectPositionItem.setOptions(WatermarkUtils.getPositionList());
        itemMap.put("position", selectPositionItem);
        // 宽度（水印）
        WeaFormItem inputWatermarkWidthItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("width", inputWatermarkWidthItem);
        // 高度（水印）
        WeaFormItem inputWatermarkHeightItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("height", inputWatermarkHeightItem);
        // 倾斜45度（水印）
        WeaFormItem checkboxWatermarkRotationItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tilt", checkboxWatermarkRotationItem);
        // The map returned is the one obtained from commonInitFormItem, with the image fields
        // added to it, rather than a copy.
        return itemMap;
    }

    @Override
    public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
        // 1.收集公共字段
        List<List<WeaFormLayout>> layoutList = this.commonInitLayout(watermarkFrontCompParam);
        // A null common layout falls back to a new ArrayList so the add calls at the end can run.
        layoutList = Optional.ofNullable(layoutList).orElse(new ArrayList<>());
        // Every help tip in this method that sets a position uses "afterLabel".
        String helpTipStr = "afterLabel";
        // 水印图片
        WeaFormLayout watermarkImageLayout = new WeaFormLayout("fileId", SystemEnv.getHtmlLabelName(130000L, "图片"), new String[]{"fileId"});
        List<WeaFormLayout> watermarkImageLayoutList = Collections.singletonList(watermarkImageLayout);
        // 缩放
        WeaFormLayout scaleLayout = new WeaFormLayout("scale", SystemEnv.getHtmlLabelName(129985L, "缩放(百分比)"), new String[]{"scale"});
        scaleLayout.setHelpTip(SystemEnv.getHtmlLabelName(129986L, "支持对上传的图片水印进行缩放，请填写10-500之间的数字，即最小支持缩小到原图的0.1倍，最大支持放大到原图的5倍"));
        scaleLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> scaleLayoutList = Collections.singletonList(scaleLayout);
        // 冲蚀效果
        WeaFormLayout washoutLayout = new WeaFormLayout("washout", SystemEnv.getHtmlLabelName(130011L, "冲蚀效果"), "", new String[]{"washout"});
        washoutLayout.setHelpTip(SystemEnv.getHtmlLabelName(130012L, "开启冲蚀后，图片水印增加滤镜效果（亮度0.85，对比度0.15），文件内容查看更清晰"));
        washoutLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> washoutLayoutList = Collections.singletonList(washoutLayout);
        // 不透明度
        WeaFormLayout watermarkOpacityLayout = new WeaFormLayout("opacity", SystemEnv.getHtmlLabelName(129977L, "不透明度(百分比)"), new String[]{"opacity"});
        List<WeaFormLayout> opacityLayoutList = Collections.singletonList(watermarkOpacityLayout);
        // 平铺
        WeaFormLayout tiledLayout = new WeaFormLayout("tiled", SystemEnv.getHtmlLabelName(129978L, "平铺"), new String[]{"tiled"});
        tiledLayout.setHelpTip(SystemEnv.getHtmlLabelName(129979L, "开启后水印将按照一定的间距平铺到整个页面，未开启则页面仅展示一个水印"));
        // Only the tiled help tip gets extra props; "placement" set to "bottomLeft" changes where
        // its popup opens.
        Map<String, Object> helpTipPropMap = Maps.newHashMapWithExpectedSize(1);
        helpTipPropMap.put("placement", "bottomLeft");
        tiledLayout.setHelpTipProps(helpTipPropMap);
        tiledLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> tiledLayoutList = Collections.singletonList(tiledLayout);
        // 水印位置
        WeaFormLayout positionLayout = new WeaFormLayout("position", SystemEnv.getHtmlLabelName(129980L, "水印位置"), new String[]{"position"});
        // The position row is hidden but still added to the layout. The position item stays in the
        // item map, so the field remains part of the form even though it is not shown.
        positionLayout.setHide(true); // 前端隐藏
        List<WeaFormLayout> positionLayoutList = Collections.singletonList(positionLayout);
        // 水印宽度
        WeaFormLayout watermarkWidthLayout = new WeaFormLayout("width", SystemEnv.getHtmlLabelName(129981L, "水印宽度"), new String[]{"width"});
        watermarkWidthLayout.setHelpTip(SystemEnv.getHtmlLabelName(129982L, "水印宽度和高度用于控制水印的密度，仅在文件预览时生效"));
        watermarkWidthLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkWidthLayoutList = Collections.singletonList(watermarkWidthLayout);
        // 水印高度
        WeaFormLayout watermarkHeightLayout = new WeaFormLayout("height", SystemEnv.getHtmlLabelName(129983L, "水印高度"), new String[]{"height"});
        // Width and height show the same help text, label id 129982, because both settings
        // together control how dense the watermark is.
        watermarkHeightLayout.setHelpTip(SystemEnv.getHtmlLabelName(129982L, "水印宽度和高度用于控制水印的密度，仅在文件预览时生效"));
        watermarkHeightLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkHeightLayoutList = Collections.singletonList(watermarkHeightLayout);
        // 倾斜
        WeaFormLayout watermarkRotationLayout = new WeaFormLayout("tilt", SystemEnv.getHtmlLabelName(129984L, "倾斜45°"), new String[]{"tilt"});
        List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);

        // Row order is the order of these adds, and the rows come after any common rows. For
        // example, position is built before width but is added after height, so it follows height
        // in the form.
        layoutList.add(watermarkImageLayoutList);
        layoutList.add(scaleLayoutList);
        layoutList.add(washoutLayoutList);
        layoutList.add(opacityLayoutList);
        layoutList.add(tiledLayoutList);
        layoutList.add(watermarkWidthLayoutList);
        layoutList.add(watermarkHeightLayoutList);
        layoutList.add(positionLayoutList);
        layoutList.add(watermarkRotationLayoutList);
        return layoutList;
    }
}
