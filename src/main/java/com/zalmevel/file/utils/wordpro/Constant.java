/*
 * String constants for the word-processing code: a log prefix, a temporary folder name, two
 * parameter names, and charset and empty-string literals.
 */
package com.zalmevel.file.utils.wordpro;

public class Constant {
    /**
     * log 前面的字符串
     */
    public static final String LOG_TAG = " --- ooxml dev --- ";
    /**
     * 临时文件夹名称
     */
    public static final String CM_TEMP_FOLDER = "sensitivewordtempfolder";
    /**
     * 表示是否删除临时文件
     */
    public static final String KEEP_TEMPORARY_FILES = "keep_temporary_files";
    /**
     * 表示是否是配置文件的参数名称
     */
    public static final String CONFIG_FILE = "doc_sensitive_words_config";

    /**
     * 常用字符串
     */
    public static final String UTF_8 = "utf-8";
    /**
     * Charset names are held as plain strings rather than Charset objects.
     */
    public static final String ISO8859_1 = "iso8859_1";
    public static final String EMPTY_STR = "";
}
