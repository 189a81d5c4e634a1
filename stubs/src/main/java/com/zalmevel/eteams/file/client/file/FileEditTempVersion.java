/** Stand-in for the platform's temporary edit version of a file. */
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileEditTempVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long fileId;
    private Integer version;
    private String fileUrl;
    private Long fileSize;
    private String tenantKey;
}
