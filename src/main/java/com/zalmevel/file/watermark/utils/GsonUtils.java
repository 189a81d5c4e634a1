/*
 * Serializes any object to JSON with Gson, with HTML escaping turned off so characters such as <
 * and & stay literal, and returns "" after logging the error if serialization throws.
 */
package com.zalmevel.file.watermark.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class GsonUtils {
    private GsonUtils() {
    }

    private static final Logger logger = LoggerFactory.getLogger(GsonUtils.class);

    /**
     * 对象转json字符串
     */
    public static String toJsonStr(Object obj) {
        String result = "";
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            result = gson.toJson(obj);
        } catch (Exception e) {
            logger.error(">>>>>> object to jsonStr by Gson failed ", e);
        }
        return result;
    }

}
