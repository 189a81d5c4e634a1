/*
 * Lombok-generated serializable result that pairs a download URL with a localStore flag defaulting
 * to false.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileOpInfoDto implements Serializable {
    /**
     * 文件下载路径
     */
    private String downloadUrl;
    /**
     * 是否是内网生成的
     */
    private boolean localStore=false;
}
