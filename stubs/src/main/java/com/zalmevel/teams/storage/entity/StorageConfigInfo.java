package com.zalmevel.teams.storage.entity;

import java.io.Serializable;

import lombok.Data;

/** Stand-in for the platform's configuration of one storage instance. */
@Data
public class StorageConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String storageAbsolutePath;
    private String instancePath;
    private Integer instanceType;
    private String staticI18N;
    private String downloadUrl;
    private String extDownloadUrl;
    private String bucket;
}
