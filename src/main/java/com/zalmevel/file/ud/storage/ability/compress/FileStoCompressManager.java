/*
 * Holds every FileStoCompress bean that Spring finds, in a concurrent map keyed by bean name.
 * getInstance delegates to the StoStrBaseManager default lookup for the requested FileStorage,
 * which reads this map through initInstanceMap and getType.
 */
package com.zalmevel.file.ud.storage.ability.compress;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.base.StoStrBaseManager;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class FileStoCompressManager implements StoStrBaseManager<FileStoCompress> {

    private final Map<String, FileStoCompress> instanceMap = Maps.newConcurrentMap();

    /**
     * Spring injects all FileStoCompress beans as a name-to-bean map; clearing first makes the
     * field hold exactly that set.
     */
    public FileStoCompressManager(Map<String, FileStoCompress> instanceMap){
        this.initInstanceMap().clear();
        this.initInstanceMap().putAll(instanceMap);
    }


    @Override
    public Map<String, FileStoCompress> initInstanceMap() {
        return this.instanceMap;
    }

    @Override
    public Class<FileStoCompress> getType() {
        return FileStoCompress.class;
    }

    @Override
    public FileStoCompress getInstance(FileStorage rpcFileStorage) {
        return StoStrBaseManager.super.getInstance(rpcFileStorage);
    }
}
