/*
 * Collects every FileStoWithRule bean Spring injects, keyed by bean name, into its own concurrent
 * map and serves them through StoStrBaseManager, whose default getInstance picks one for a given
 * FileStorage.
 */
package com.zalmevel.file.ud.storage.ability.core;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.base.StoStrBaseManager;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * description: 文件存储服务管理器
 **/
@Component
public class FileStoWithRuleManager implements StoStrBaseManager<FileStoWithRule> {

    /**
     * 实例类
     */
    private final Map<String, FileStoWithRule> instanceMap;

    /**
     * Copies the injected map into a new concurrent map instead of keeping Spring's map, so later
     * changes made through initInstanceMap stay local.
     */
    public FileStoWithRuleManager(Map<String, FileStoWithRule> instanceMap) {
        this.instanceMap = Maps.newConcurrentMap();
        initInstanceMap().clear();
        initInstanceMap().putAll(instanceMap);
    }

    @Override
    public Map<String, FileStoWithRule> initInstanceMap() {
        return instanceMap;
    }

    @Override
    public Class<FileStoWithRule> getType() {
        return FileStoWithRule.class;
    }

    @Override
    public FileStoWithRule getInstance(FileStorage rpcFileStorage) {
        return StoStrBaseManager.super.getInstance(rpcFileStorage);
    }
}
