/** Stand-in for the platform's file record. */
package com.zalmevel.eteams.file.client.file;

import com.zalmevel.teams.domain.EntityType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class FileObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String url;
    private String tenantKey;
    private String extName;
    /** content type */
    private String type;
    private Long size;
    private EntityType module;
    private Long docId;
    private Long refId;
    private String encryptId;
    private Long fileVersionId;
    /** "1" for an image, else "0" */
    private String img;
    private boolean image;
    private Integer secLevel;
    private String secretLevelValidity;
    private String validity;
    private Date uploadTime;
    private String uploadUserName;
    private Long employeeId;
    private Long uploadEmployeeId;
    private Date createTime;
}
