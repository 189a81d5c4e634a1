/*
 * Names the eight upload or conversion modes as string keys and tells whether a given string is
 * one of them. Each constant is a plain case-sensitive string, and containsUploadType compares the
 * input against every one in turn.
 */
package com.zalmevel.file.ud.common;

import java.util.Objects;

/**
 * @description 文件上传规则常量
 */
public class UploadTypeConstant {
    /**
     * 网络地址下载
     */
    public static final String loadUrl = "loadUrl";
    /**
     * ftp下载
     */
    public static final String ftp = "ftp";
    /**
     * base64串
     */
    public static final String base64Url = "base64Url";
    /**
     * byte数组
     */
    public static final String byteFile = "byteFile";

    /**
     * 本地文件
     */
    public static final String file = "file";
    /**
     * inputStream流
     */
    public static final String inputStream = "inputStream";

    /**
     * 文字转为word
     */
    public static final String convertText ="convertText";

    /**
     * 根据docid转换
     */
    public static final String convertById = "convertById";

    /**
     * 判断字符串是否是 上传文件方式
     * @param uploadType
     * @return
     */
    public static boolean containsUploadType(String uploadType){
        // Objects.equals lets a null argument fall through every check to false instead of
        // throwing; matching is exact, so "FILE" or "file " is rejected.
        if (Objects.equals(uploadType, UploadTypeConstant.loadUrl)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.ftp)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.base64Url)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.byteFile)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.file)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.inputStream)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.convertText)){
            return true;
        }
        if (Objects.equals(uploadType, UploadTypeConstant.convertById)){
            return true;
        }
        // Reached only when none of the eight constants matched, e.g. "ftps".
        return false;
    }
}
