/*
 * Serializable parameters built through Lombok's builder. Fields not set on the builder stay null,
 * including the Boolean localLink.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class FileOpParam implements Serializable {
    private Long fileId;
    private String filename;
    private Long expireTime;
    private String localHost;
    private Boolean localLink;
}
