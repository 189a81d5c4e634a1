package com.zalmevel.stubs.storage;

import com.zalmevel.teams.storage.configmanager.StorageConfigService;

import org.springframework.stereotype.Service;

/** Stand-in bean for the platform's storage configuration service: the project injects it but never calls it. */
@Service
public class LocalStorageConfigService implements StorageConfigService {
}
