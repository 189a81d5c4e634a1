/*
 * Serializable request holder whose accessors, equals, hashCode and toString are all generated by
 * Lombok's @Data. It mixes plain ids, flags and strings with an uploaded MultipartFile.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

@Data
public class E9UploadParam implements Serializable {


    private Long userId;

    private String category;

    private Integer docid;

    private MultipartFile file;

    private String name;

    private Integer isTransId;

    private Integer secretLevel;

    private String secretLevelValidity;

    private String isFirstUploadFile;

    private String fieldId;

    private String workflowId;

    private String ts;

    private String uploadSrc;

    /**
     *  文档版本相关
     */
    private  String listType ;

    /**
     * 安全相关
     */
    private String authStr ;

    private String authSignatureStr;

    /**
     *  模块
     */
    private  String  module;

    /**
     *  请求类型
     */
    private String requestType;

}
