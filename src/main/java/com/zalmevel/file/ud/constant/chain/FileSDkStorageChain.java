/*
 * Defines the named storage chains for this SDK as constants, each registered in the cache
 * inherited from BaseStorageChain under its name plus a fixed suffix. Every constant is a fresh
 * object copying key and description from the cached entry, and values returns all seven in a
 * fixed list.
 */
package com.zalmevel.file.ud.constant.chain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileSDkStorageChain extends BaseStorageChain {

    /**
     * Appended after an underscore to every key, so the stored key for UPLOAD is "upload_"
     * followed by this value, and toString returns that full key.
     */
    private static final String CHAIN_UUID = "7db215f6-4f1e-4f71-8d16-c21a2e75324a";


    /**
     * 上传-链路
     */
    public static final FileSDkStorageChain UPLOAD = of("upload", "上传");

    /**
     * 复制-链路
     */
    public static final FileSDkStorageChain COPY = of("copy", "复制");
    /**
     * 下载-链路
     */
    public static final FileSDkStorageChain DOWNLOAD = of("download", "下载");

    /**
     * 预签名下载-链路
     */
    public static final FileSDkStorageChain PRE_SIGNED_DOWNLOAD_URL = of("pre_signed_download_url", "预签名下载地址");


    /**
     * 批量上传静态资源-链路
     */
    public static final FileSDkStorageChain BATCH_STATIC_UPLOAD = of("batch_static_upload", "批量上传静态资源");


    /**
     * 批量删除静态资源-链路
     */
    public static final FileSDkStorageChain BATCH_STATIC_DELETE = of("batch_static_delete", "批量删除静态资源");


    /**
     * 空链路
     */
    public static final FileSDkStorageChain NONE = of("", "");


    public FileSDkStorageChain(String chainKey, String desc) {
        setChainKey(chainKey);
        setDesc(desc);
    }

    /**
     * Repeated calls with the same key return distinct objects but share the first registered
     * desc, because the cache keeps its first entry.
     */
    public static FileSDkStorageChain of(String chainKey, String desc) {

        BaseStorageChain baseStorageChain = FileStorageChainCache.put(chainKey + "_" + CHAIN_UUID, desc);

        return new FileSDkStorageChain(baseStorageChain.getChainKey(), baseStorageChain.getDesc());
    }

    @Override
    public String toString() {
        return getChainKey();
    }

    public static List<FileSDkStorageChain> values() {
        return FILE_STORAGE_CHAIN_LIST;
    }

    /**
     * Declared after the constants, so static initialisation builds it only once all seven are
     * assigned; placed above them it would hold nulls.
     */
    private static final List<FileSDkStorageChain> FILE_STORAGE_CHAIN_LIST = Collections
            .unmodifiableList(Arrays
                    .asList(
                            UPLOAD, COPY, DOWNLOAD, PRE_SIGNED_DOWNLOAD_URL,
                            BATCH_STATIC_UPLOAD, BATCH_STATIC_DELETE, NONE));

}
