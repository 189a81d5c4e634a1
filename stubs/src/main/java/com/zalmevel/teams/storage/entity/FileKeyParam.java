package com.zalmevel.teams.storage.entity;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

/** Stand-in for the platform's per-file delete request (folder and object names) and its result. */
@Data
public class FileKeyParam implements Serializable {

    private static final long serialVersionUID = 1L;
    private String objFileKey;
    private boolean deleteFlag;
    private Object errorInfo;
    private String storageAbsolutePath;
    private Set<String> urlSet;
}
