/*
 * Result of deleting one file: its keys, its URL, a message and whether the delete succeeded.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文件删除结果
 */
@Data
@NoArgsConstructor
public class DeleteFileDto implements Serializable {
    private String objFileKey;
    /**
     * 存储路径
     */
    private String fileKey;
    private String url;
    private String deleteMsg;
    /**
     * 是否删除成功
     */
    private boolean status;

    /**
     * Sets only the object key and the outcome; fileKey, url and deleteMsg stay null.
     */
    public DeleteFileDto(String objFileKey, boolean status) {
        this.objFileKey = objFileKey;
        this.status = status;
    }
}
