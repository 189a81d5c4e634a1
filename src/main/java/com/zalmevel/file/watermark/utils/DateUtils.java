/*
 * Static date formatting that delegates to commons-lang3 DateFormatUtils; the private constructor
 * stops instantiation.
 */
package com.zalmevel.file.watermark.utils;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 日期工具类
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 按格式格式化日期，如 yyyy-MM-dd
     */
    public static String format(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }
}
