/** Stand-in for the platform's Gson helper that skips streams, files and resources. */
package com.zalmevel.eteams.file.client.utils;

import com.google.gson.Gson;

public class NoStreamGsonUtils {
    private static final Gson GSON = GsonUtils.builder(true).create();

    public static String toJsonStr(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJsonStr(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
