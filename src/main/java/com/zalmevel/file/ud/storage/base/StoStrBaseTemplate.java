/*
 * Keeps a static registry of strategy class names and their orders, keyed first by strategy base
 * class and then by storage type. Each implementation calls init with its base class once;
 * FileStoStoreResult does this from @PostConstruct. init adjusts the order so that a later
 * registration on the same storage type matches or outranks the earlier ones.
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

public interface StoStrBaseTemplate {
    Logger logger = LoggerFactory.getLogger(StoStrBaseTemplate.class);
    /**
     * A plain HashMap shared by all implementations; StoStrBaseManager reads it to choose a
     * strategy.
     */
    Map<Class<? extends StoStrBaseTemplate>, Map<FileStorage, List<StoStrategyBaseParam>>> bastTemplateMap = Maps.newHashMapWithExpectedSize(0);

    /**
     * 获取当前策略的排序值
     *
     * @return int
     */
    int order();

    /**
     * 获取当前策略注册的存储类型
     *
     * @return FileStorage
     */
    FileStorage register();


    void init();

    default void init(Class<? extends StoStrBaseTemplate> clazz) {
        int currentOrder = order();
        FileStorage registerFileStorage = register();
        // A null storage type registers under NONE.
        FileStorage currentFileStorage = Optional.ofNullable(registerFileStorage).orElse(FileStorage.NONE);

        Map<FileStorage, List<StoStrategyBaseParam>> stoBaseMap = Optional.ofNullable(bastTemplateMap.get(clazz)).orElse(Maps.newHashMapWithExpectedSize(0));

        List<StoStrategyBaseParam> stoBaseList = stoBaseMap.get(currentFileStorage);
        stoBaseList = Optional.ofNullable(stoBaseList).orElse(new ArrayList<>());
        stoBaseMap.put(currentFileStorage, stoBaseList);
        // Both puts run every time, so a newly created list or map is linked into the registry
        // before the entry is added.
        bastTemplateMap.put(clazz, stoBaseMap);

        StoStrategyBaseParam stoStrategyBaseParam = new StoStrategyBaseParam();
        stoStrategyBaseParam.setStrategyClassName(this.getClass().getName());


        if (stoBaseList.isEmpty()) {
            stoStrategyBaseParam.setOrder(currentOrder);
        } else {
            int maxOrder = stoBaseList.stream()
                    .filter(tmpStoStrategyBaseParam -> tmpStoStrategyBaseParam.getOrder() != null)
                    .max(Comparator.comparing(StoStrategyBaseParam::getOrder))
                    .map(StoStrategyBaseParam::getOrder)
                    .orElse(0);
            // Example: with an existing entry of order 0, a new order 0 becomes 1. With a maximum
            // of 5, a new order 3 is raised to 5, while an order of 7 stays 7.
            if (currentOrder == maxOrder) {
                currentOrder++;
            } else if (currentOrder < maxOrder) {
                currentOrder = maxOrder;
            }
            stoStrategyBaseParam.setOrder(currentOrder);

        }
        stoBaseList.add(stoStrategyBaseParam);

    }
}
