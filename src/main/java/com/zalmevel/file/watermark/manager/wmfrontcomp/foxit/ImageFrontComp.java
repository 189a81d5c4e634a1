/*
 * Builds the deprecated Foxit image-watermark settings form. initFormItem returns field
 * definitions keyed by field name, and initLayout returns rows that place those fields, one field
 * per row. Both start from whatever commonInitFormItem and commonInitLayout supply and append the
 * image-specific entries. The keys used in the layout (fileId, tiled, width, height,
 * horizontalPosition, verticalPosition, tilt) must stay in step with the keys put into the item
 * map.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.foxit;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.item.WeaFormItemType;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * 图片水印 前端组件构造类
 *
 */
@Deprecated
@Component
public class ImageFrontComp extends FoxitFrontCompProcess {

    @Override
    public String register() {
        // The ename returned here becomes this builder's key in the shared registry when the bean
        // is initialised.
        return WatermarkType.IMAGE.getEname();
    }

    /**
     * 初始化组件属性
     */
    @Override
    public Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam) {
        Map<String, WeaFormItem> itemMap = commonInitFormItem(watermarkFrontCompParam);
        // A null common map is replaced by an empty mutable HashMap, so the puts below still work.
        // A common entry with any of the same keys is overwritten.
        itemMap = Optional.ofNullable(itemMap).orElse(Maps.newHashMapWithExpectedSize(0));

        // 上传图片水印
        WeaFormItem uploadWatermarkWidthItem = new WeaFormItem(WeaFormItemType.CUSTOM);
        // Upload widget options: an image list shown horizontally with 100 by 100 previews,
        // accepting only png, jpg and jpeg files.
        Map<String,Object> paramsMap = Maps.newHashMapWithExpectedSize(5);
        paramsMap.put("listType", "img");
        paramsMap.put("buttonType", "image");
        paramsMap.put("imgListType", "horizontal");
        paramsMap.put("imgWidth", 100);
        paramsMap.put("imgHeight", 100);
        paramsMap.put("limitType", "png,jpg,jpeg");
        uploadWatermarkWidthItem.setOtherParams(paramsMap);
        // Of the items added here, only the upload is marked required.
        uploadWatermarkWidthItem.setRequired(true);
        itemMap.put("fileId", uploadWatermarkWidthItem);

        // 是否平铺
        WeaFormItem checkboxTiledItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tiled", checkboxTiledItem);

        // 水印宽度
        WeaFormItem inputWatermarkWidthItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("width", inputWatermarkWidthItem);

        // 水印高度
        WeaFormItem inputWatermarkHeightItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("height", inputWatermarkHeightItem);

        // 水平位置
        WeaFormItem horizontalPositionItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("horizontalPosition", horizontalPositionItem);

        // 垂直位置
        WeaFormItem verticalPositionItem = new WeaFormItem(WeaFormItemType.INPUT);
        itemMap.put("verticalPosition", verticalPositionItem);

        // 是否倾斜45
        WeaFormItem checkboxWatermarkRotationItem = new WeaFormItem(WeaFormItemType.SWITCH);
        itemMap.put("tilt", checkboxWatermarkRotationItem);

        return itemMap;

    }

    /**
     * 初始化布局
     *
     * @param watermarkFrontCompParam
     */
    @Override
    public List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam) {
        List<List<WeaFormLayout>> layoutList = commonInitLayout(watermarkFrontCompParam);
        // A null common layout becomes an empty mutable list so rows can be appended, and the
        // common rows stay first.
        layoutList = Optional.ofNullable(layoutList).orElse(new ArrayList<>());

        //helpTip的位置
        String helpTipStr = "afterLabel";

        // 上传图片水印
        WeaFormLayout watermarkImageLayout = new WeaFormLayout("fileId", SystemEnv.getHtmlLabelName(130000L, "图片"), new String[]{"fileId"});
        // Wrapping each cell in a singleton list gives a row with a single field. Those rows
        // cannot be changed later, though the outer list can.
        List<WeaFormLayout> watermarkImageLayoutList = Collections.singletonList(watermarkImageLayout);

        // 是否平铺
        WeaFormLayout tiledLayout = new WeaFormLayout("tiled", SystemEnv.getHtmlLabelName(129978L, "平铺"), new String[]{"tiled"});
        tiledLayout.setHelpTip(SystemEnv.getHtmlLabelName(129979L, "开启后水印将按照一定的间距平铺到整个页面，未开启则页面仅展示一个水印"));
        // Only the tiled tip gets extra props, which place its popup at bottom left.
        Map<String, Object> helpTipPropMap = Maps.newHashMapWithExpectedSize(1);
        helpTipPropMap.put("placement", "bottomLeft");
        tiledLayout.setHelpTipProps(helpTipPropMap);
        tiledLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> tiledLayoutList = Collections.singletonList(tiledLayout);

        // 水印宽度
        WeaFormLayout watermarkWidthLayout = new WeaFormLayout("width", SystemEnv.getHtmlLabelName(129981L, "水印宽度"), new String[]{"width"});
        watermarkWidthLayout.setHelpTip(SystemEnv.getHtmlLabelName(216848L, "用于控制图片水印的宽度"));
        watermarkWidthLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkWidthLayoutList = Collections.singletonList(watermarkWidthLayout);

        // 水印高度
        WeaFormLayout watermarkHeightLayout = new WeaFormLayout("height", SystemEnv.getHtmlLabelName(129983L, "水印高度"), new String[]{"height"});
        watermarkHeightLayout.setHelpTip(SystemEnv.getHtmlLabelName(216849L, "用于控制图片水印的高度"));
        watermarkHeightLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkHeightLayoutList = Collections.singletonList(watermarkHeightLayout);

        // 水平位置
        WeaFormLayout watermarkHorizontalLayout = new WeaFormLayout("horizontalPosition", SystemEnv.getHtmlLabelName(213347L, "水平位置"), new String[]{"horizontalPosition"});
        watermarkHorizontalLayout.setHelpTip(SystemEnv.getHtmlLabelName(213349L, "水平位置指的是x轴的坐标"));
        watermarkHorizontalLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkHorizontalLayoutList = Collections.singletonList(watermarkHorizontalLayout);

        // 垂直位置
        WeaFormLayout watermarkVerticalLayout = new WeaFormLayout("verticalPosition", SystemEnv.getHtmlLabelName(213348L, "垂直位置"), new String[]{"verticalPosition"});
        watermarkVerticalLayout.setHelpTip(SystemEnv.getHtmlLabelName(213350L, "垂直位置指的是y轴的坐标"));
        watermarkVerticalLayout.setHelpTipPostion(helpTipStr);
        List<WeaFormLayout> watermarkVerticalLayoutList = Collections.singletonList(watermarkVerticalLayout);

        // 是否倾斜45
        WeaFormLayout watermarkRotationLayout = new WeaFormLayout("tilt", SystemEnv.getHtmlLabelName(129984L, "倾斜45°"), new String[]{"tilt"});
        // The tilt row and the image row carry no help tip.
        List<WeaFormLayout> watermarkRotationLayoutList = Collections.singletonList(watermarkRotationLayout);

        // Append order sets the row order after the common rows: image upload, tiling, width,
        // height, horizontal position, vertical position, then tilt.
        layoutList.add(watermarkImageLayoutList);
        layoutList.add(tiledLayoutList);
        layoutList.add(watermarkWidthLayoutList);
        layoutList.add(watermarkHeightLayoutList);
        layoutList.add(watermarkHorizontalLayoutList);
        layoutList.add(watermarkVerticalLayoutList);
        layoutList.add(watermarkRotationLayoutList);

        return layoutList;
    }

}
