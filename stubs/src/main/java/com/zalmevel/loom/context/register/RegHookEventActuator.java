/*
 * Runs each matching handler synchronously, one after another, and an exception from a handler
 * ends the loop.
 */
package com.zalmevel.loom.context.register;

import com.zalmevel.loom.context.annotation.WeaHook;
import com.zalmevel.loom.context.domain.WeaHookRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/** Stand-in for the hook framework's runner: runs the WeaHookHandler beans whose class carries @WeaHook for the code. */
@Component
public class RegHookEventActuator {

    @Autowired
    private ApplicationContext applicationContext;

    public void execute(String hookCode, WeaHookRequest request) {
        applicationContext.getBeansOfType(WeaHookHandler.class).forEach((name, handler) -> {
            WeaHook hook = applicationContext.findAnnotationOnBean(name, WeaHook.class);
            if (hook != null && hook.code().equals(hookCode)) {
                handler.handle(request);
            }
        });
    }
}
