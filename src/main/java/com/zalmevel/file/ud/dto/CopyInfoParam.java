/*
 * Serializable set of target values (document id, employee id, tenant key, module and folder id)
 * read and written through plain accessors. No field is checked or defaulted, so each stays null
 * until its setter is called.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.teams.domain.EntityType;

import java.io.Serializable;

public class CopyInfoParam implements Serializable {
    /**
     * An explicit serialVersionUID fixes the stream version instead of letting Java compute one
     * from the class shape.
     */
    private static final long serialVersionUID = 7088765410470696561L;

    private Long targetDocId;

    private Long targetEmployeeId;

    private String targetTenantKey;

    /**
     * Typed as EntityType rather than a string, so only values that type defines can be stored.
     */
    private EntityType targetModule;

    private Long targetFolderId;

    public Long getTargetFolderId() {
        return targetFolderId;
    }

    public void setTargetFolderId(Long targetFolderId) {
        this.targetFolderId = targetFolderId;
    }

    public EntityType getTargetModule() {
        return targetModule;
    }

    public void setTargetModule(EntityType targetModule) {
        this.targetModule = targetModule;
    }

    public Long getTargetDocId() {
        return targetDocId;
    }

    public void setTargetDocId(Long targetDocId) {
        this.targetDocId = targetDocId;
    }

    public Long getTargetEmployeeId() {
        return targetEmployeeId;
    }

    public void setTargetEmployeeId(Long targetEmployeeId) {
        this.targetEmployeeId = targetEmployeeId;
    }

    public String getTargetTenantKey() {
        return targetTenantKey;
    }

    public void setTargetTenantKey(String targetTenantKey) {
        this.targetTenantKey = targetTenantKey;
    }
}
