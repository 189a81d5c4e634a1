package com.zalmevel.loom.context.domain;

import java.util.Map;

import lombok.Data;

/** Stand-in for the hook framework's default request: a parameter map. */
@Data
public class WeaHookCommonRequest implements WeaHookRequest {

    private Map<String, Object> params;
}
