/*
 * Converts generic watermark settings into the WPS online watermark payload. Image watermarks
 * become a bare type-0 object. Text watermarks get defaults for missing values, clamped size and
 * opacity, a rotation in radians, a canvas-style font string and an rgba fill colour.
 */
package com.zalmevel.file.watermark.manager.thridwmcontent;

import com.zalmevel.file.watermark.constant.FontEnum;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WpsOnlineWMContentDto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("wps_watermarkContent")
@Deprecated
public class WpsWatermarkContent implements ThirdWatermarkContent<WpsOnlineWMContentDto> {


    @Override
    public WpsOnlineWMContentDto getWatermarkContent(WatermarkContentParam originWatermarkContent) {

        String type = originWatermarkContent.getType();
        WatermarkType watermarkType = WatermarkType.getType(type);
        // Image watermarks carry no text styling, so only the type is set.
        if (watermarkType == WatermarkType.IMAGE) {
            WpsOnlineWMContentDto wpsOnlineWMContentDto = new WpsOnlineWMContentDto();
            wpsOnlineWMContentDto.setType(0);
            return wpsOnlineWMContentDto;
        }

        // Missing values fall back to defaults: opacity 100, size 10, no offsets and no rotation.
        String originFont = Optional.ofNullable(originWatermarkContent.getFont()).orElse(FontEnum.MICROSOFT_YA_HEI.getFamilyName());
        String textContent = Optional.ofNullable(originWatermarkContent.getTextContent()).orElse("");
        String colorStr = Optional.ofNullable(originWatermarkContent.getColor()).orElse("");
        int opacity = Optional.ofNullable(originWatermarkContent.getOpacity()).orElse(100);
        int size = Optional.ofNullable(originWatermarkContent.getSize()).orElse(10);
        int width = Optional.ofNullable(originWatermarkContent.getWidth()).orElse(0);
        int height = Optional.ofNullable(originWatermarkContent.getHeight()).orElse(0);
        int rotation = Optional.ofNullable(originWatermarkContent.getRotation()).orElse(0);

        // Size is clamped to 15..64, so the default 10 becomes 15.
        size = Math.max(size, 15);
        size = Math.min(size, 64);

        // Degrees become radians with the sign flipped; for example, rotation 90 gives -π/2.
        double theta = - ((double) rotation / 180) * Math.PI;
        opacity = Math.max(opacity, 0);
        opacity = Math.min(opacity, 100);
        // Opacity is clamped to 0..100 and scaled, so 150 becomes alpha 1.0.
        float alpha = (float) opacity / 100;
        // Anything other than # followed by 6 or 8 hex digits falls back to black, which keeps the
        // substring and hex parsing below from failing.
        int colorStrLength = colorStr.length();
        /*
         * 长度应为 7（#xxxxxx）或 9（#xxxxxxxx）
         */
        if (StringUtils.isBlank(colorStr) || !colorStr.startsWith("#") || !(colorStrLength == 7 || colorStrLength == 9)) {
            colorStr = "#000000";
        } else {
            String colorNum = colorStr.substring(1);
            boolean isNumOrChar = colorNum.chars().allMatch(charTemp -> Character.digit(charTemp, 16) != -1);
            if (!isNumOrChar) {
                colorStr = "#000000";
            }
        }



        //读取RGB颜色
        Integer red = Integer.valueOf(colorStr.substring(1, 3), 16);
        Integer green = Integer.valueOf(colorStr.substring(3, 5), 16);
        Integer blue = Integer.valueOf(colorStr.substring(5, 7), 16);

        // For example, size 15 gives "plain 15px " followed by the font family.
        String font = "plain " + size  + "px " + originFont;

        // With "#ff8000" and opacity 100 this gives rgba(255,128,0,1.0).
        String fillStyle = "rgba(" + red + "," + green + "," + blue  + "," + alpha + ")";
        // For an eight-digit colour, its last two hex digits set the alpha in place of the opacity
        // field.
        if (colorStr.length() == 9) {
            //读取透明度
            Integer colorOpacity = Integer.valueOf(colorStr.substring(7, 9), 16);
            fillStyle = "rgba(" + red + "," + green + "," + blue  + "," + ((double) colorOpacity / 255) + ")";
        }
        WpsOnlineWMContentDto wpsWatermarkContentDto = new WpsOnlineWMContentDto();
        wpsWatermarkContentDto.setType(1);
        wpsWatermarkContentDto.setValue(textContent);
        wpsWatermarkContentDto.setFont(font);
        wpsWatermarkContentDto.setFillstyle(fillStyle);
        // Width and height are copied into the horizontal and vertical fields.
        wpsWatermarkContentDto.setRotate(theta);
        wpsWatermarkContentDto.setHorizontal(width);
        wpsWatermarkContentDto.setVertical(height);

        return wpsWatermarkContentDto;
    }
}
