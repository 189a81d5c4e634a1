/*
 * Picks the strategy bean for a storage type from the static registry that StoStrBaseTemplate.init
 * fills. Implementations supply the bean map and the registry key. An entry exists only after the
 * beans' init methods have run.
 */
package com.zalmevel.file.ud.storage.base;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.dto.storage.base.StoStrategyBaseParam;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface StoStrBaseManager<T extends StoStrBaseTemplate> {
    Logger logger = LoggerFactory.getLogger(StoStrBaseManager.class);


    Map<String, T> initInstanceMap();

    Class<T> getType();


    default T getInstance(FileStorage rpcFileStorage) {
        rpcFileStorage = Optional.ofNullable(rpcFileStorage).orElse(FileStorage.NONE);
        logger.info(">>>>>> {} current rpc storage:{}", this.getClass(), rpcFileStorage);
        String storageKey = rpcFileStorage.getStorageKey();
        FileStorage fileStorage = FileStorage.getByStorageKey(storageKey);
        Map<FileStorage, List<StoStrategyBaseParam>> fileStorageListMap = StoStrBaseTemplate.bastTemplateMap.get(getType());
        fileStorageListMap = Optional.ofNullable(fileStorageListMap).orElse(Maps.newHashMapWithExpectedSize(0));
        List<StoStrategyBaseParam> stoStrategyBaseParamList = Optional.ofNullable(fileStorageListMap.get(fileStorage)).orElse(new ArrayList<>());

        // A storage type with no entries uses the NONE list, so the strategy registered for NONE
        // acts as the default.
        if (stoStrategyBaseParamList.isEmpty()) {
            stoStrategyBaseParamList = Optional.ofNullable(fileStorageListMap.get(FileStorage.NONE)).orElse(new ArrayList<>());
        }
        Map<String, T> instanceMap = Optional.ofNullable(initInstanceMap()).orElse(Maps.newHashMapWithExpectedSize(0));
        // Entries without an order are skipped. If none remain, or the winning class name has no
        // bean in the instance map, the Optional ends empty and a RuntimeException is thrown.
        return stoStrategyBaseParamList.stream()
                .filter(tempStoStrategyBaseParam -> tempStoStrategyBaseParam.getOrder() != null)
                .max(Comparator.comparing(StoStrategyBaseParam::getOrder))
                .map(StoStrategyBaseParam::getStrategyClassName)
                .map(instanceMap::get)
                .orElseThrow(() -> new RuntimeException("no suitable storage parsing class"));
    }
}
