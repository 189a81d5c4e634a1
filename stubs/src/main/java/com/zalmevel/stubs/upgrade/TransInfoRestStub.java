package com.zalmevel.stubs.upgrade;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.version.upgrade.dubbo.TransInfoRest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/** Stand-in server of the version-upgrade id mapping: keeps e9 <-> e10 id pairs per e10 table in memory. */
@Service
public class TransInfoRestStub implements TransInfoRest {

    /** e10 table -> (e9 id -> e10 id) */
    private final Map<String, BiMap<Long, Long>> pairs = new HashMap<>();

    @Override
    public synchronized WeaResult<Long> getNewTableIDForWs(String table, String col, String e9Table, String id, String module) {
        return WeaResult.success(pairs(table).computeIfAbsent(Long.valueOf(id), e9Id -> IdGenerator.generate()));
    }

    @Override
    public synchronized WeaResult<Long> putIntIdByE10Id(String e10Id, String entityType, String table, Map<String, Object> params) {
        BiMap<Long, Long> tablePairs = pairs(table);
        Long e10 = Long.valueOf(e10Id);
        Long e9 = tablePairs.inverse().get(e10);
        if (e9 == null) {
            e9 = (tablePairs.isEmpty() ? 0L : Collections.max(tablePairs.keySet())) + 1;
            tablePairs.put(e9, e10);
        }
        return WeaResult.success(e9);
    }

    private BiMap<Long, Long> pairs(String table) {
        return pairs.computeIfAbsent(table, t -> HashBiMap.create());
    }
}
