/*
 * Watermark kinds of the older API: text, image, and NONE for anything else. The ename is the
 * string the requests and partner payloads carry ("text"/"image").
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;

@Deprecated
public enum WatermarkType {

    TEXT("text", "文本"),
    IMAGE("image", "图片"),
    NONE("", "");

    private final String ename;

    private final String cname;

    WatermarkType(String ename, String cname) {
        this.ename = ename;
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public String getCname() {
        return cname;
    }

    /**
     * Matches the ename ignoring case; null or unknown text gives NONE.
     */
    public static WatermarkType getType(String type) {
        return Arrays.stream(values()).filter(value -> value.ename.equalsIgnoreCase(type))
                .findFirst().orElse(NONE);
    }
}
