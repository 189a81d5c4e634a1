/** Stand-in for the platform's file-capability result. */
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileCapabilityResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String targetUrl;
}
