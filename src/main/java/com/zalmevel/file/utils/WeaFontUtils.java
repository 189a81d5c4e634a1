/*
 * Asks the system's fc-list command, through WeaRuntimeUtils, whether a font family is installed
 * and which family comes first for a language. Blank input returns false or "" without starting a
 * process.
 */
package com.zalmevel.file.utils;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 字体工具类
 */
public class WeaFontUtils {

    /**
     * 默认构造函数
     */
    private WeaFontUtils () {



    }

    /**
     * 根据字体名，判断字体是否存在
     * @param fontFamily
     * @return
     */
    public static boolean isExistFont(String fontFamily) {
        if (StringUtils.isBlank(fontFamily)) {
            return false;
        }

        // 字体名作为单独参数传递，不经过shell解析
        String[] strArr = {"fc-list", fontFamily, "family"};
        List<String> resultList = WeaRuntimeUtils.exec(strArr);

        // Any output line at all counts as found. If fc-list is missing or exits non-zero, exec
        // throws a RuntimeException, which propagates instead of yielding false.
        return !resultList.isEmpty();
    }

    /**
     * 获取某个语言下默认的字体
     * 通过fc-list :lang=zh-CN family可以获取当前系统上中文的可用字体。
     * @param lang
     * @return
     */
    public static String getDefaultFont(String lang) {
        if (StringUtils.isBlank(lang)) {
            return "";
        }

        // This string form is split on whitespace by Runtime.exec, so a lang value containing
        // spaces would become extra arguments.
        String commandStr = "fc-list :lang=" + lang +" family";

        List<String> resultList = WeaRuntimeUtils.exec(commandStr);
        // Takes the first comma-separated name on the first output line: a line "A,B" yields "A".
        // Empty output gives "".
        return resultList.stream().flatMap(lineStr -> Arrays.stream(lineStr.split(","))).findFirst().orElse("");
    }

    /**
     * 获取系统默认的中文字体
     * @return
     */
    public static String getDefaultCNFont() {
        return getDefaultFont("zh-CN");
    }

    /**
     * 获取系统默认的英文字体
     * @return
     */
    public static String getDefaultENFont() {
        return getDefaultFont("en-us");
    }

}
