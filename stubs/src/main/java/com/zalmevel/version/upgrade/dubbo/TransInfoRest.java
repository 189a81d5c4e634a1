package com.zalmevel.version.upgrade.dubbo;

import com.zalmevel.common.base.entity.result.WeaResult;

import java.util.Map;

/** Stand-in for the version-upgrade service mapping e9 ids to e10 ids and back. */
public interface TransInfoRest {

    /** The e10 id (data) of the e9 id {@code id}; a new one when the e9 id is unknown. */
    WeaResult<Long> getNewTableIDForWs(String table, String col, String e9Table, String id, String module);

    /** The e9 int id (data) of the e10 id; a new one when the e10 id is unknown. */
    WeaResult<Long> putIntIdByE10Id(String e10Id, String entityType, String table, Map<String, Object> params);
}
