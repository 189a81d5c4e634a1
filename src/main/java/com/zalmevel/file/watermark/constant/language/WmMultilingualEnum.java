/*
 * Translates a fixed set of Chinese validation messages into the current language. It looks up
 * each message's label id in i18nMap and passes it to SystemEnv.getHtmlLabelName, with the Chinese
 * text as fallback.
 */
package com.zalmevel.file.watermark.constant.language;

import com.zalmevel.common.i18n.label.SystemEnv;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 水印多语言翻译类
 */
@Deprecated
public class WmMultilingualEnum {

    /**
     * Keys must match the message text exactly, including full-width parentheses and range
     * characters, or the lookup misses.
     */
    private static final Map<String, Integer> i18nMap = new HashMap<String, Integer>() {
        {
            put("缩放（百分比）为10～500的正整数", 214776);
            put("颜色数据格式错误", 214775);
            put("不透明度（百分比）为0～100的正整数", 214774);
            put("水印高度为大于等于100的正整数", 206867);
            put("水印宽度为大于等于100的正整数", 206868);
            put("水印高度可选范围:0～500",223990);
            put("垂直位置可选范围:0～500",223991);
        }
    };

    public static String getI18nLanguage(String chineseLanguage) {

        if (StringUtils.isBlank(chineseLanguage)) {
            return chineseLanguage;
        }

        Integer labelId = i18nMap.get(chineseLanguage);

        // Blank input and unmapped messages are returned unchanged.
        if (labelId == null) {
            return chineseLanguage;
        }

        return SystemEnv.getHtmlLabelName(labelId, chineseLanguage);
    }

}
