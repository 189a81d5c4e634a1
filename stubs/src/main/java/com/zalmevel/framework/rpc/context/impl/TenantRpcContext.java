package com.zalmevel.framework.rpc.context.impl;

import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

/** Stand-in for the RPC framework's caller identity: the current employee and tenant of this application. */
public class TenantRpcContext {

    public static Long getEmployeeIdLong() {
        return UserContext.getCurrentEmployeeId();
    }

    public static String getCurrentTenantKey() {
        return TenantContext.getCurrentTenantKey();
    }

    public static String getEteamsId() {
        return TenantContext.getCurrentTenantKey();
    }
}
