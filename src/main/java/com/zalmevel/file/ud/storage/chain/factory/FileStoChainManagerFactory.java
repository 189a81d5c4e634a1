/*
 * Uses the same selection as the SDK factory, but for FileStorageChain values and
 * FileAbstractStoChainManager beans, reading orders from FileAbstractStoChainManager's static map.
 * It carries no @Component annotation, so its manager map comes from whatever code constructs it.
 */
package com.zalmevel.file.ud.storage.chain.factory;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.constant.chain.FileStorageChain;
import com.zalmevel.file.ud.storage.chain.template.FileAbstractStoChainManager;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class FileStoChainManagerFactory {
    private static final Logger logger = LoggerFactory.getLogger(FileStoChainManagerFactory.class);

    private final Map<String, FileAbstractStoChainManager> fileStorageChainManagerMap = new ConcurrentHashMap<>();

    public FileStoChainManagerFactory(Map<String, FileAbstractStoChainManager> fileStorageChainManagerMap) {
        fileStorageChainManagerMap = Optional.ofNullable(fileStorageChainManagerMap).orElse(Maps.newConcurrentMap());
        // A null map leaves the factory empty.
        this.fileStorageChainManagerMap.putAll(fileStorageChainManagerMap);
    }

    public FileAbstractStoChainManager getInstance(FileStorageChain fileStorageChain) {
        fileStorageChain = Optional.ofNullable(fileStorageChain).orElse(FileStorageChain.NONE);
        logger.info(">>>>>> current file storage chain :{}", fileStorageChain);
        Map<String, Integer> instanceWithOrderMap = Optional.ofNullable(FileAbstractStoChainManager.fileStorageChainManagerMap.get(fileStorageChain)).orElse(Maps.newHashMapWithExpectedSize(0));
        // The highest order wins, null counts as 0, and ties go to the entry met later in
        // iteration; for example, entries with orders 1, null and 1 pick the last 1.
        String instanceClassStr = instanceWithOrderMap.entrySet().stream().reduce((entry1, entry2) -> {
                    int order1 = Optional.ofNullable(entry1.getValue()).orElse(0);
                    int order2 = Optional.ofNullable(entry2.getValue()).orElse(0);
                    if (order2 >= order1) {
                        return entry2;
                    } else {
                        return entry1;
                    }
                }).map(Map.Entry::getKey)
                .orElse("");
        return fileStorageChainManagerMap.get(instanceClassStr);
    }
}
