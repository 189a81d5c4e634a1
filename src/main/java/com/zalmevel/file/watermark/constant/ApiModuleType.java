/*
 * Maps API module names to EntityType values and back. Any name or module that matches nothing
 * falls back to DOC.
 */
package com.zalmevel.file.watermark.constant;

import com.zalmevel.teams.domain.EntityType;

import java.util.Arrays;
import java.util.Optional;

/*
 * this name is string
 *
 * doc
 * @see {@link EntityType#document}
 *
 * signature
 * @see {@link EntityType#signature}
 *
 *
 * */
@SuppressWarnings("all")
@Deprecated
public enum ApiModuleType {

    DOC("doc", EntityType.document),
    SIGNATURE("signature", EntityType.signature),
    /**
     * NONE carries no entity type, so getModule given "none" returns null.
     */
    NONE("", null);

    private final String name;

    private final EntityType entityType;

    ApiModuleType(String name, EntityType entityType) {
        this.name = name;
        this.entityType = entityType;
    }

    public String getName() {
        return name;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    /**
     * Matches on the enum constant name, not the name field. For example, "signature" gives
     * EntityType.signature, while null or "abc" fall back to DOC and give EntityType.document.
     */
    public static EntityType getModule(String apiModuleName) {
        ApiModuleType apiModuleType = Arrays.stream(ApiModuleType.values())
                .filter(apiModuleTypeTemp -> apiModuleTypeTemp.name().equalsIgnoreCase(apiModuleName)).findFirst().orElse(DOC);
        return apiModuleType.getEntityType();
    }

    /**
     * Compares the module text with each constant's EntityType name. NONE has no entity type and
     * is skipped through Optional, so it is never returned here, and unmatched input yields DOC.
     */
    public static ApiModuleType getByModule(String module) {
        ApiModuleType apiModuleType = Arrays.stream(ApiModuleType.values()).filter(apiModuleTypeTemp -> Optional.ofNullable(apiModuleTypeTemp.getEntityType())
                .map(Enum::name).map(name -> name.equalsIgnoreCase(module)).orElse(false)).findFirst().orElse(DOC);
        return apiModuleType;
    }
}
