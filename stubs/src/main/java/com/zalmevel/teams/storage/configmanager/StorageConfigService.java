package com.zalmevel.teams.storage.configmanager;

/** Stand-in for the platform's storage configuration service: injected by the project, never called. */
public interface StorageConfigService {
}
