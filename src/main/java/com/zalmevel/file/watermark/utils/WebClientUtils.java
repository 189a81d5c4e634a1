/*
 * Static web helpers that open a URL's stream and find the servlet request bound to the current
 * thread.
 */
package com.zalmevel.file.watermark.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 网络请求工具类
 */
public class WebClientUtils {

    private WebClientUtils() {
    }

    /**
     * 打开url的输入流
     */
    public static InputStream download(String url) throws IOException {
        // The caller owns the returned stream and must close it; a malformed url throws
        // MalformedURLException, which is an IOException.
        return new URL(url).openStream();
    }

    /**
     * 当前线程的http请求，不在请求中时为null
     */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Also null when the bound attributes are not servlet ones.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }
}
