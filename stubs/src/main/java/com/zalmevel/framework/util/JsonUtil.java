package com.zalmevel.framework.util;

import com.alibaba.fastjson.JSON;

/** Stand-in for the framework's JSON helper. */
public class JsonUtil {

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
