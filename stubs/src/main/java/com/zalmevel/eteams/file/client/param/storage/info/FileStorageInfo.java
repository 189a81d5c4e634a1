/** Stand-in for the platform's storage row of a stored file. */
package com.zalmevel.eteams.file.client.param.storage.info;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class FileStorageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long fileobjId;
    private String filePath;
    private String fileUrl;
    private String tenantKey;
    private Long creator;
    private String storageKey;
    /** see FileProcessingType */
    private String fileProcessingType;
    private Timestamp createTime;
    private Timestamp updateTime;
}
