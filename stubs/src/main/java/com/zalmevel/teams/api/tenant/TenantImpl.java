package com.zalmevel.teams.api.tenant;

import java.io.Serializable;

import lombok.Data;

/** Stand-in for the platform's tenant. */
@Data
public class TenantImpl implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tenantKey;
}
