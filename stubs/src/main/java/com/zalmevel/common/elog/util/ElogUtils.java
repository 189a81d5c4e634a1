package com.zalmevel.common.elog.util;

import com.zalmevel.common.elog.dto.LoggerContext;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for the platform's operation-log helpers: the thread's log context and client data of a request. */
public class ElogUtils {

    private static final ThreadLocal<LoggerContext> CONTEXT = new ThreadLocal<>();

    /** The log context of the current thread; null when no logged operation is running. */
    public static LoggerContext currentElogContext() {
        return CONTEXT.get();
    }

    /** Set by the log host around a logged operation; null ends it. */
    public static void setElogContext(LoggerContext context) {
        CONTEXT.set(context);
    }

    public static String getIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null && !forwarded.trim().isEmpty()) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public static String getFromTerminal(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        String ua = userAgent.toLowerCase();
        return ua.contains("mobile") || ua.contains("android") || ua.contains("iphone") ? "Mobile" : "PC";
    }
}
