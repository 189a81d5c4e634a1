/*
 * Holds the criteria for looking up a storage rule: tenant, module, employee, folder, storage URL
 * and whether the default rule is wanted. Two nested builders fill it for two kinds of lookup.
 * ExactMatchBuilder sets only the storage URL and tenant. MatchBuilder sets module, folder,
 * tenant, employee and the default-rule flag. Each builder setter writes its value twice: into a
 * copy the builder keeps, and straight into the private field of the instance being built, which
 * nesting allows.
 */
package com.zalmevel.file.ud.storage.match;

import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;

import java.io.Serializable;

public class StoRuleMatchParam implements Serializable {

    private static final long serialVersionUID = 4727332326629467433L;
    /**
     * Boxed, so null can mean the flag was not given, which is distinct from false.
     */
    private Boolean defaultRule;
    private String module;
    private Long employeeId;
    private String tenantKey;
    private String storageUrl;
    private Long folderId;

    public Boolean getDefaultRule() {
        return this.defaultRule;
    }

    public String getModule() {
        return this.module;
    }

    public Long getEmployeeId() {
        return this.employeeId;
    }

    public String getTenantKey() {
        return this.tenantKey;
    }

    public String getStorageUrl() {
        return this.storageUrl;
    }

    public Long getFolderId() {
        return this.folderId;
    }

    public void setDefaultRule(final Boolean defaultRule) {
        this.defaultRule = defaultRule;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public void setEmployeeId(final Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setTenantKey(final String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public void setStorageUrl(final String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setFolderId(final Long folderId) {
        this.folderId = folderId;
    }

    /**
     * Fields this builder does not touch, such as module, employeeId and folderId, stay null on
     * the built object.
     */
    public static class ExactMatchBuilder extends StoBaseBuilder<StoRuleMatchParam> implements Serializable {

        private static final long serialVersionUID = -7381230905950976873L;
        private String storageUrl;
        private String tenantKey;

        @Override
        public StoRuleMatchParam initInstance() {
            // Returns an object with every field null; only the setters below fill it.
            return new StoRuleMatchParam();
        }

        public ExactMatchBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            // Writes the outer object's private field directly and bypasses its public setter.
            this.instance.storageUrl = storageUrl;
            return this;
        }

        public ExactMatchBuilder setTenantKey(String tenantKey) {
            this.tenantKey = tenantKey;
            this.instance.tenantKey = tenantKey;
            return this;
        }

        /**
         * Reads the builder's own copy, which can differ from the built object if that object is
         * later changed through its setters.
         */
        public String getStorageUrl() {
            return storageUrl;
        }

        public String getTenantKey() {
            return tenantKey;
        }
    }

    /**
     * The ext-prefixed methods and the set-prefixed methods behave the same way, each writing one
     * field; storageUrl is the one field this builder never sets.
     */
    public static class MatchBuilder extends StoBaseBuilder<StoRuleMatchParam> implements Serializable {

        private static final long serialVersionUID = 8359883086115772917L;
        private String module;
        private String tenantKey;
        private Long employeeId;
        private Boolean defaultRule;
        private Long folderId;

        @Override
        public StoRuleMatchParam initInstance() {
            return new StoRuleMatchParam();
        }

        public MatchBuilder extModule(String module) {
            this.module = module;
            // Keeps the builder copy and the instance field in step, so getModule reflects what
            // was written into the instance.
            this.instance.module = module;
            return this;
        }

        public MatchBuilder extFolderId(Long folderId) {
            this.folderId = folderId;
            this.instance.folderId = folderId;
            return this;
        }

        public MatchBuilder setTenantKey(String tenantKey) {
            this.tenantKey = tenantKey;
            this.instance.tenantKey = tenantKey;
            return this;
        }

        public MatchBuilder setEmployeeId(Long employeeId) {
            this.employeeId = employeeId;
            this.instance.employeeId = employeeId;
            return this;
        }

        /**
         * A null argument is stored as null, not coerced to false.
         */
        public MatchBuilder extDefaultRule(Boolean defaultRule) {
            this.defaultRule = defaultRule;
            this.instance.defaultRule = defaultRule;
            return this;
        }

        public String getModule() {
            return module;
        }

        public String getTenantKey() {
            return tenantKey;
        }

        public Long getEmployeeId() {
            return employeeId;
        }

        public Boolean getDefaultRule() {
            return defaultRule;
        }

        public Long getFolderId() {
            return folderId;
        }
    }
}
