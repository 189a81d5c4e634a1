/*
 * Defines the basic storage chain kinds as canonical instances kept in a private concurrent cache
 * keyed by the bare chain key. The of factory returns the cached instance, so each constant is the
 * very object later found by getByChainKey, and values lists the five constants in declaration
 * order.
 */
package com.zalmevel.file.ud.constant.chain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description: 文件 - 存储链路
 */
@Deprecated
public final class FileStorageChain {

    /**
     * 上传-链路
     */
    public static final FileStorageChain UPLOAD = of("upload", "上传");

    /**
     * 复制-链路
     */
    public static final FileStorageChain COPY = of("copy", "复制");
    /**
     * 下载-链路
     */
    public static final FileStorageChain DOWNLOAD = of("download", "下载");

    /**
     * 预签名下载-链路
     */
    public static final FileStorageChain PRE_SIGNED_DOWNLOAD_URL = of("pre_signed_download_url", "预签名下载地址");


    /**
     * 空链路
     */
    public static final FileStorageChain NONE = of("", "");



    /**
     * 编号
     */
    private final String chainKey;

    /**
     * 描述
     */
    private final String desc;

    /**
     * Public construction bypasses the cache, so such an object is never returned by getByChainKey
     * nor the same reference as a constant with that key.
     */
    public FileStorageChain(String chainKey, String desc) {
        this.chainKey = chainKey;
        this.desc = desc;
    }

    public String getChainKey() {
        return chainKey;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A repeated key returns the existing instance with its original desc; of("copy", "x") gives
     * back COPY.
     */
    public static FileStorageChain of(String chainKey, String desc) {
        return FileStorageChainCache.put(chainKey, desc);
    }

    @Override
    public String toString() {
        return chainKey;
    }

    public static List<FileStorageChain> values() {
        return FILE_STORAGE_CHAIN_LIST;
    }

    private static final List<FileStorageChain> FILE_STORAGE_CHAIN_LIST = Collections
            .unmodifiableList(Arrays
                    .asList(
                             UPLOAD, COPY, DOWNLOAD, PRE_SIGNED_DOWNLOAD_URL, NONE));


    /**
     * Being a nested holder, its VALUES map is initialised on first use, before the first of call
     * stores into it, even though the outer constants are declared above.
     */
    private static class FileStorageChainCache {


        private static final ConcurrentHashMap<String, FileStorageChain> VALUES = new ConcurrentHashMap<>();

        private static List<FileStorageChain> getFileStorageChainInCache() {
            return new ArrayList<>(VALUES.values());
        }

        private static FileStorageChain put(String chainKey, String desc) {
            return VALUES.computeIfAbsent(chainKey, v -> new FileStorageChain(chainKey, desc));
        }
    }



    /**
     * Matches the bare key, e.g. "download" returns DOWNLOAD; "" returns NONE by match, and null
     * or an unknown key returns NONE as the fallback.
     */
    public static FileStorageChain getByChainKey(String chainKey) {
        List<FileStorageChain> fileStorageChainList = FileStorageChainCache.getFileStorageChainInCache();

        return fileStorageChainList.stream()
                .filter(storageChain -> storageChain.getChainKey() != null)
                .filter(storageChain -> Objects.equals(storageChain.chainKey, chainKey))
                .findFirst()
                .orElse(NONE);
    }
}
