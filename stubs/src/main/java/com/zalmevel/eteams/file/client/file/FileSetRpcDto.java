/** Stand-in for the platform's effective file settings (sizes in MB as strings). */
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FileSetRpcDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tenantSpace;
    private String hasUserSpace;
    private String sysMaxSingleUploadSize;
    private String folderMaxSingleUploadSize;
    private Boolean sysFileEncryption;
    private Boolean sysLocalStorageCompress;
    /** allowed file extensions; empty = all */
    private List<String> allowedFormats;
}
