/*
 * Holds one string key constant, and the class cannot be instantiated because its only constructor
 * is private.
 */
package com.zalmevel.file.ud.constant.storulematch;

/**
 * 规则适配额外需提供的信息配置
 * @classDesc 类功能描述:规则适配额外需提供的信息配置
 */
public class RuleMatchExtConstant {

    /**
     * 文件预览 后台生成预览文件地址
     */
    public static final String PRE_SIGN_URL_BASE_FILE = "preSignUrlBaseFile";

    private RuleMatchExtConstant(){

    }
}
