package com.zalmevel.loom.context.annotation;

import com.zalmevel.loom.api.enums.WeaHookModuleInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the hook framework's marker of a class declaring hook codes of a module. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaHookDef {

    WeaHookModuleInfo moduleInfo();
}
