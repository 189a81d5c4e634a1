/*
 * Declares the client operations that resolve a storage rule match result from a match parameter,
 * in general, exact and exact-static forms.
 */
package com.zalmevel.file.ud.rpc.storage.match;

import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;

public interface FileStoRuleMatchClient {

    /**
     * 命中存储规则对象
     */
    StoRuleMatchDto match(StoRuleMatchParam param);

    /**
     * 精准命中存储规则对象
     */
    StoRuleMatchDto exactMatch(StoRuleMatchParam param);

    /**
     * 精准命中静态存储规则对象
     */
    StoRuleMatchDto exactMatchStaticRule(StoRuleMatchParam param);
}
