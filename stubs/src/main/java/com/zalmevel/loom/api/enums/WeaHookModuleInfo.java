package com.zalmevel.loom.api.enums;

/** Stand-in for the hook framework's module list. */
public enum WeaHookModuleInfo {
    FILE_SDK
}
