package com.zalmevel.loom.context.register;

import com.zalmevel.loom.context.domain.WeaHookRequest;

/** A hook implementation; register it as a bean whose class carries @WeaHook(code = ...). */
public interface WeaHookHandler {

    void handle(WeaHookRequest request);
}
