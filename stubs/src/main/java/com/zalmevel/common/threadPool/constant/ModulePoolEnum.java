package com.zalmevel.common.threadPool.constant;

/** Stand-in for the platform's pool owners. */
public enum ModulePoolEnum {
    DOC
}
