/*
 * Query for the text fields of one object within a tenant and module.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class FreshWatermarkTextFieldParam implements Serializable {

    private static final long serialVersionUID = -3081526412170823541L;

    // 关联对象id
    private Long objectId;
    // 模块
    private String module;
    // 租户
    private String tenantKey;

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }
}
