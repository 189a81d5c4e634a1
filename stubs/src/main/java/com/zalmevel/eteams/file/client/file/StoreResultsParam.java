/** Stand-in for the platform's input of the StoreResult strategies. */
package com.zalmevel.eteams.file.client.file;

import com.zalmevel.teams.storage.constant.FileStorage;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoreResultsParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tenantKey;
    private String fileUrl;
    private String fileName;
    private Long fileSize;
    private String filePath;
    private FileStorage fileStorage;
    private Long ruleVersionId;
    private String sysFileAlgorithm;
    private boolean encryption;
    private boolean compressSuccess;
    private boolean md5Change;
    private String localPath;
    private String docPath;
}
