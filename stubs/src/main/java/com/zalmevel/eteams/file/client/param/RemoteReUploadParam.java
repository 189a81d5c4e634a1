/** Stand-in for the platform's re-upload request (new content for the file oldFileId). */
package com.zalmevel.eteams.file.client.param;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.Serializable;

import lombok.Data;

@Data
public class RemoteReUploadParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long oldFileId;
    private String name;
    private String lastModified;
    private String module;
    private Long size;
    private String tenantKey;
    private String url;
    private SimpleEmployee simpleEmployee;
    private Boolean tempFileFlag;
    /** hours */
    private Long tempFileTime;
    private StoreResults storeResults;
}
