/*
 * One item of a batch upload: a numeric or string key, an optional URL and the inherited FileObj.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.file.FileObj;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 批量上传单个结果
 */
@Getter
@Setter
@NoArgsConstructor
public class UploadBatchDto extends FtpFileDto {
    private Long keyId;
    private String keyStrId;
    private String url;

    /**
     * Stores the FileObj through the setter inherited from FtpFileDto.
     */
    public UploadBatchDto(Long keyId, FileObj fileObj) {
        this.keyId = keyId;
        setFileObj(fileObj);
    }

    /**
     * Same as the two-argument form, plus the URL.
     */
    public UploadBatchDto(String url, Long keyId, FileObj fileObj) {
        this(keyId, fileObj);
        this.url = url;
    }
}
