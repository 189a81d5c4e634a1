/** Stand-in for the platform's static-resource descriptor (used as a map key). */
package com.zalmevel.eteams.file.client.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResourceUploadParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Long size;
    private String module;
    private String allPath;
    private String filePath;
    private String contentType;
}
