package com.zalmevel.teams.api.cache;

import com.zalmevel.teams.api.tenant.TenantImpl;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/** Stand-in for the platform's tenant cache: every non-blank tenant key is a tenant. */
@Component
public class TenantCacheContext {

    public TenantImpl loadCacheTenant(String tenantKey) {
        if (StringUtils.isBlank(tenantKey)) {
            return null;
        }
        TenantImpl tenant = new TenantImpl();
        tenant.setTenantKey(tenantKey);
        return tenant;
    }
}
