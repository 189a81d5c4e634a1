/** Stand-in for the platform's Gson helper; fields marked @GsonExcludeField are left out. */
package com.zalmevel.eteams.file.client.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalmevel.eteams.file.client.annotation.GsonExcludeField;

public class GsonUtils {
    private static final Gson GSON = builder(false).create();

    static GsonBuilder builder(boolean noStream) {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(GsonExcludeField.class) != null || noStream && isStream(f.getDeclaredClass());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return noStream && isStream(clazz);
            }
        });
    }

    private static boolean isStream(Class<?> c) {
        return java.io.InputStream.class.isAssignableFrom(c) || java.io.OutputStream.class.isAssignableFrom(c)
                || java.io.File.class.isAssignableFrom(c) || org.springframework.core.io.InputStreamSource.class.isAssignableFrom(c);
    }

    public static String toJsonStr(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJsonStr(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
