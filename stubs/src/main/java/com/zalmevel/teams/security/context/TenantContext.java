package com.zalmevel.teams.security.context;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** Stand-in for the platform's sign-in tenant: the tenant named by the setting stubs.tenant-key. */
@Component
public class TenantContext {

    private static String tenantKey;

    @Value("${stubs.tenant-key:}")
    void setTenantKey(String key) {
        tenantKey = key;
    }

    public static String getCurrentTenantKey() {
        return tenantKey;
    }
}
