/** Stand-in for the platform's storage record saved with a file. */
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoreResults implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileUrl;
    private String filePath;
    private String fileName;
    private String currentTenantKey;
    private long fileRealSize;
    private boolean md5Change;
    private Long ruleVersionId;
    private String storageType;
    private String localPath;
    /** see FileProcessingType */
    private String fileProcessingType;

    public void addFileProcessingType(String type, boolean on, String algorithm, Long size) {
        if (on) {
            add(type + ":" + (algorithm == null ? "" : algorithm) + "&" + (size == null ? 0 : size));
        }
    }

    public void addFileProcessingType(String type, boolean on) {
        if (on) {
            add(type);
        }
    }

    private void add(String entry) {
        fileProcessingType = fileProcessingType == null || fileProcessingType.isEmpty() ? entry : fileProcessingType + "," + entry;
    }
}
