/** Stand-in for the platform's storage summary of a file. */
package com.zalmevel.eteams.file.client.param.storage.info;

import com.zalmevel.teams.storage.constant.FileStorage;

import java.io.Serializable;

import lombok.Data;

@Data
public class StorageFileDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long employeeId;
    private String fileUrl;
    private Long fileSize;
    private String fileName;
    private boolean md5Change;
    private FileStorage fileStorage;
    private String fileProcessingType;
    private String filePath;
    private String currentTenantKey;
}
