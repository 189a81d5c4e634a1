/*
 * Immutable size, name and folder that an upload check reads.
 */
package com.zalmevel.file.ud.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 上传校验参数
 */
@Getter
@AllArgsConstructor
public class CommonCheckDto {
    private Long fileSize;
    private String fileName;
    private Long folderId;
}
