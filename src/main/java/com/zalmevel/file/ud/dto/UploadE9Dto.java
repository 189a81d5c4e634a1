/*
 * Flat upload result whose fields, including the lower-case ones such as fileid and uploaddate,
 * must keep their exact spelling; Lombok generates the accessors, equals and hashCode.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * e9格式的上传结果，字段名即返回的json key
 */
@Data
public class UploadE9Dto implements Serializable {

    private String fileExtendName;

    private String fileid;

    private String imagefileid;

    private String fileidCode;

    private String filelink;

    private String filename;

    private String filesize;

    private String imgSrc;

    private String isDoc;

    private String isImg;

    private String loadlink;

    private String secretLevel;

    private String secretLevelValidity;

    private String secretLevelValidityValue;

    /**
     * Lombok names the getters of these primitive booleans isShowDelete and isShowLoad.
     */
    private boolean showDelete;

    private boolean showLoad;

    private String uploaddate;

    private String username;

    /**
     * The only field held as a number; the other values are strings, apart from the two booleans.
     */
    private Long versionId;
}
