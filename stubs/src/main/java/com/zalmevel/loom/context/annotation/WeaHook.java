package com.zalmevel.loom.context.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the hook framework's hook annotation. On a constant it declares a hook code; on a bean class
 * implementing WeaHookHandler it registers that bean for the code (run by RegHookEventActuator). */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaHook {

    String code();

    String owner() default "";

    String desc() default "";
}
