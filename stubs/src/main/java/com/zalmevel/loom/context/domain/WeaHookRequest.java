package com.zalmevel.loom.context.domain;

import java.util.Map;

/** Stand-in for the hook framework's request handed to hook handlers. */
public interface WeaHookRequest {

    Map<String, Object> getParams();

    void setParams(Map<String, Object> params);
}
