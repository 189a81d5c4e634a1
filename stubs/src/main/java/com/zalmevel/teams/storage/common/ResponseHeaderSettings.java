package com.zalmevel.teams.storage.common;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/** Stand-in for the platform's response headers of signed links and static files. */
@Data
public class ResponseHeaderSettings implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentType;
    private String contentDisposition;
    private String fileName;
    private String tenantKey;
    private String downLoadUrl;
    private String extDownLoadUrl;
    private Map<String, Object> metadata;

    public static ResponseHeaderSettings init() {
        return new ResponseHeaderSettings();
    }
}
