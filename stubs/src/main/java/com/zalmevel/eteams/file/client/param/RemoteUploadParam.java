/** Stand-in for the platform's upload request. */
package com.zalmevel.eteams.file.client.param;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RemoteUploadParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String lastModified;
    private String module;
    private Long size;
    private String tenantKey;
    private String url;
    private Long folderId;
    private SimpleEmployee simpleEmployee;
    private Boolean tempFileFlag;
    /** hours */
    private Long tempFileTime;
    private StoreResults storeResults;
    private boolean createDoc;
    private Long fieldId;
    private Long refId;
    private Integer secretLevel;
    private String secretLevelValidity;
    private Integer source;

    public RemoteUploadParam(String name, String lastModified, String module) {
        this.name = name;
        this.lastModified = lastModified;
        this.module = module;
    }
}
