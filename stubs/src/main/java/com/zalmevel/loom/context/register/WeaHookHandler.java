package com.zalmevel.loom.context.register;

import com.zalmevel.loom.context.domain.WeaHookRequest;

/** Stand-in for the hook framework's handler: a bean whose class carries @WeaHook(code = ...) runs for that code. */
public interface WeaHookHandler {

    void handle(WeaHookRequest request);
}
