/*
 * Returns the SDK storage chain manager for a chain type. Spring's bean map is copied into a
 * concurrent map at construction. At lookup, FileBaseStoChainManager's static map gives the class
 * names registered for the chain with their orders, and the highest order selects the bean.
 */
package com.zalmevel.file.ud.storage.chain.factory;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.storage.chain.template.FileBaseStoChainManager;
import com.zalmevel.file.ud.storage.chain.template.FileSDKStoChainManager;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FileSDKStoChainManagerFactory {
    private static final Logger logger = LoggerFactory.getLogger(FileSDKStoChainManagerFactory.class);

    private final Map<String, FileSDKStoChainManager> fileStorageChainManagerMap = new ConcurrentHashMap<>();

    public FileSDKStoChainManagerFactory(Map<String, FileSDKStoChainManager> fileStorageChainManagerMap) {
        // A null injected map leaves the factory empty instead of failing.
        fileStorageChainManagerMap = Optional.ofNullable(fileStorageChainManagerMap).orElse(Maps.newConcurrentMap());
        this.fileStorageChainManagerMap.putAll(fileStorageChainManagerMap);
    }

    public FileSDKStoChainManager getInstance(FileSDkStorageChain fileStorageChain) {
        fileStorageChain = Optional.ofNullable(fileStorageChain).orElse(FileSDkStorageChain.NONE);
        logger.info(">>>>>> current file storage chain :{}", fileStorageChain);
        Map<String, Integer> instanceWithOrderMap = Optional.ofNullable(FileBaseStoChainManager.fileStorageChainManagerMap.get(fileStorageChain)).orElse(Maps.newHashMapWithExpectedSize(0));
        // Null orders count as 0, and on equal orders the entry later in the map's iteration wins;
        // for example, orders 2 and 3 pick the 3, and orders 2 and 2 pick the second.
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
