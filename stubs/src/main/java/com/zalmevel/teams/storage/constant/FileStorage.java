package com.zalmevel.teams.storage.constant;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the platform's storage types: one shared instance per storage key, so instances compare with ==. */
public final class FileStorage implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Map<String, FileStorage> BY_KEY = new ConcurrentHashMap<>();
    private static final Map<Integer, FileStorage> BY_INSTANCE_TYPE = new ConcurrentHashMap<>();

    public static final FileStorage NONE = of("NONE", "none");
    public static final FileStorage LOCAL_STORE = register("LOCAL", "local", 1);
    public static final FileStorage FASTDFS_STORE = register("FASTDFS", "fastdfs", 2);

    private final String storageKey;
    private final String name;
    private final Integer instanceType;

    private FileStorage(String storageKey, String name, Integer instanceType) {
        this.storageKey = storageKey;
        this.name = name;
        this.instanceType = instanceType;
    }

    private static FileStorage register(String storageKey, String name, Integer instanceType) {
        FileStorage fileStorage = BY_KEY.computeIfAbsent(storageKey, key -> new FileStorage(key, name, instanceType));
        if (instanceType != null) {
            BY_INSTANCE_TYPE.putIfAbsent(instanceType, fileStorage);
        }
        return fileStorage;
    }

    /** The storage registered under the key, registering it on first use. */
    public static FileStorage of(String storageKey, String name) {
        return register(storageKey, name, null);
    }

    /** A storage kept on the local disk, registered under storageKey with its instance type. */
    public static FileStorage ofLocal(String description, String storageKey, int instanceType, String name,
                                      String createMethod, String path) {
        return register(storageKey, name, instanceType);
    }

    public static FileStorage getByStorageKey(String storageKey) {
        return storageKey == null ? NONE : BY_KEY.getOrDefault(storageKey, NONE);
    }

    public static FileStorage getByInstanceType(Integer instanceType) {
        return instanceType == null ? NONE : BY_INSTANCE_TYPE.getOrDefault(instanceType, NONE);
    }

    public String getStorageKey() {
        return storageKey;
    }

    public Integer getInstanceType() {
        return instanceType;
    }

    private Object readResolve() {
        return getByStorageKey(storageKey);
    }

    @Override
    public String toString() {
        return storageKey + "(" + name + ")";
    }
}
