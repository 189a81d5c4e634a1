package com.zalmevel.file.ud.common;

/**
 * @description 通用常量
 */
public class CommonConstant {

    /**
     * 文件上传时临时保存文件至
     */
    public static final String weaTempFilesPath ="weaTempFiles";

}
