package com.zalmevel.multipath.utils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** Stand-in for the multi-path deployment settings: the back-end base URL from stubs.back-url. */
@Component
public class WeaMultipathConfigUtil {

    private static String backUrl = "";

    @Value("${stubs.back-url:}")
    void setBackUrl(String url) {
        backUrl = url;
    }

    public static String getBackUrl() {
        return backUrl;
    }
}
