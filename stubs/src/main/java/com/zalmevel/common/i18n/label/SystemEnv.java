package com.zalmevel.common.i18n.label;

/** Stand-in for the platform's label translation: there is no label store, so each label answers its default text. */
public class SystemEnv {

    public static String getHtmlLabelName(long labelId, String defaultText) {
        return defaultText;
    }

    public static String getHtmlLabelName(long labelId, int languageId, String defaultText) {
        return defaultText;
    }
}
