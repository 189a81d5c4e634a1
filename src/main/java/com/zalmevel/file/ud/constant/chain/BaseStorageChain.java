/*
 * Registers storage chains, each a key and a description, in a shared concurrent map and looks
 * them up by key. The nested cache creates one anonymous instance per distinct key, and
 * getByChainKey searches a snapshot of those instances, falling back to FileSDkStorageChain.NONE.
 */
package com.zalmevel.file.ud.constant.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseStorageChain {

    /**
     * 链路编号
     */
    private String chainKey;

    /**
     * 描述
     */
    private String desc;

    protected static class FileStorageChainCache {
        private static final ConcurrentHashMap<String, BaseStorageChain> VALUES = new ConcurrentHashMap<>();

        private FileStorageChainCache() {
        }

        protected static List<BaseStorageChain> getFileStorageChainInCache() {
            return new ArrayList<>(VALUES.values());
        }

        public static BaseStorageChain put(String chainKey, String desc) {
            // computeIfAbsent keeps the first entry for a key, so a later put with the same key
            // but another desc returns the original; the overridden getters also ignore any later
            // setter calls.
            return VALUES.computeIfAbsent(chainKey, v -> new BaseStorageChain() {
                @Override
                public String getChainKey() {
                    return chainKey;
                }

                @Override
                public String getDesc() {
                    return desc;
                }
            });
        }
    }

    /**
     * Keys must match exactly as stored; entries made through FileSDkStorageChain.of carry a
     * suffix, so "upload" alone finds nothing and yields NONE, as does null.
     */
    public static BaseStorageChain getByChainKey(String chainKey) {
        List<BaseStorageChain> fileStorageChainList = FileStorageChainCache.getFileStorageChainInCache();

        return fileStorageChainList.stream()
                .filter(storageChain -> storageChain.getChainKey() != null)
                .filter(storageChain -> Objects.equals(storageChain.getChainKey(), chainKey))
                .findFirst()
                .orElse(FileSDkStorageChain.NONE);
    }



    public String getChainKey() {
        return chainKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setChainKey(final String chainKey) {
        this.chainKey = chainKey;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }
}
