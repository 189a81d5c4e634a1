/*
 * Builds FileStoEncDecParam objects through four nested fluent builders: storage encryption,
 * storage decryption, and the Esb encryption and decryption variants. Each builder takes a
 * StoRuleMatchDto in its constructor and writes it into the instance inherited from
 * StoBaseBuilder. Each chained call then copies one value into that same instance. The Dec and Esb
 * builders also keep their own copy of what they set, so values can be read back from the builder.
 * The outer class adds six fields to those it inherits, and which of them get filled depends on
 * the builder used.
 */
package com.zalmevel.file.ud.dto.storage.encdec;

import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.core.io.Resource;

@Getter
@Setter
@ToString
public class FileStoEncDecParam extends StoBaseParam {

    /**
     * Writes straight into the instance and keeps nothing of its own, so it has no getters. It is
     * the only builder here that can set module and folderId, and it cannot set secLevel,
     * separator or createFileDoc.
     */
    public static class StorageEncFileBuilder extends StoBaseBuilder<FileStoEncDecParam> {
        @Override
        public FileStoEncDecParam initInstance() {
            return new FileStoEncDecParam();
        }

        /**
         * The body dereferences the inherited instance, so it must already be non-null when this
         * runs; otherwise setStoRuleMatchDto throws NullPointerException before any setter can be
         * chained.
         */
        public StorageEncFileBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        public StorageEncFileBuilder setFileResource(Resource fileResource) {
            this.instance.setFileResource(fileResource);
            return this;
        }

        public StorageEncFileBuilder setRefId(Long refId) {
            this.instance.setRefId(refId);
            return this;
        }

        public StorageEncFileBuilder setModule(String module) {
            this.instance.setModule(module);
            return this;
        }

        public StorageEncFileBuilder setFilesize(Long filesize) {
            this.instance.setFilesize(filesize);
            return this;
        }

        public StorageEncFileBuilder setFolderId(Long folderId) {
            this.instance.setFolderId(folderId);
            return this;
        }

        public StorageEncFileBuilder setTenantKey(String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public StorageEncFileBuilder setStorageUrl(String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public StorageEncFileBuilder setEmployeeId(Long employeeId) {
            this.instance.setEmployeeId(employeeId);
            return this;
        }
    }

    /**
     * Can set only tenantKey and fileResource. Both setters store the value in the builder field
     * and in the instance, so the getters below return the last value passed, including null,
     * without reading the built object.
     */
    public static class StorageDecFileBuilder extends StoBaseBuilder<FileStoEncDecParam> {
        @Override
        public FileStoEncDecParam initInstance() {
            return new FileStoEncDecParam();
        }

        public StorageDecFileBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        private String tenantKey;
        private Resource fileResource;

        public StorageDecFileBuilder setTenantKey(String tenantKey) {
            this.tenantKey = tenantKey;
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public StorageDecFileBuilder setFileResource(Resource fileResource) {
            this.fileResource = fileResource;
            this.instance.setFileResource(fileResource);
            return this;
        }

        public String getTenantKey() {
            return tenantKey;
        }

        public Resource getFileResource() {
            return fileResource;
        }
    }

    /**
     * Fills the Esb encryption values: tenant, refId, size, security level, employee, storage URL,
     * separator and the create-document flag. The ext-prefixed and set-prefixed methods behave
     * alike, and every one except setCreateDoc mirrors its argument into a builder field as well
     * as the instance.
     */
    public static class EsbEncFileBuilder extends StoBaseBuilder<FileStoEncDecParam> {

        @Override
        public FileStoEncDecParam initInstance() {
            return new FileStoEncDecParam();
        }


        public EsbEncFileBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        /**
         * Like the other mirrored fields it stays null until its setter runs, and a second call
         * overwrites both this copy and the instance value.
         */
        private String tenantKey;

        public EsbEncFileBuilder setTenantKey(String tenantKey) {
            this.tenantKey = tenantKey;
            this.instance.setTenantKey(tenantKey);
            return this;
        }


        private Long refId;

        /**
         * The argument is not checked, so passing null clears any refId set earlier on both the
         * builder and the instance.
         */
        public EsbEncFileBuilder extRefId(Long refId) {
            this.refId = refId;
            this.instance.setRefId(refId);
            return this;
        }

        private Long filesize;

        public EsbEncFileBuilder setFilesize(Long filesize) {
            this.filesize = filesize;
            this.instance.setFilesize(filesize);
            return this;
        }

        private String secLevel;

        public EsbEncFileBuilder extSecLevel(String secLevel) {
            this.secLevel = secLevel;
            this.instance.setSecLevel(secLevel);
            return this;
        }


        private Long employeeId;

        public EsbEncFileBuilder setEmployeeId(Long employeeId) {
            this.employeeId = employeeId;
            this.instance.setEmployeeId(employeeId);
            return this;
        }


        private String storageUrl;

        public EsbEncFileBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }


        private String separator;

        public EsbEncFileBuilder extSeparator(String separator) {
            this.separator = separator;
            this.instance.setSeparator(separator);
            return this;
        }

        /**
         * Sets createFileDoc on the instance only. This builder has no field for it, so unlike
         * EsbDecFileBuilder there is no getter to read it back.
         */
        public EsbEncFileBuilder setCreateDoc(Boolean createDoc) {
            this.instance.setCreateFileDoc(createDoc);
            return this;
        }

        public String getTenantKey() {
            return tenantKey;
        }

        public Long getRefId() {
            return refId;
        }

        public Long getFilesize() {
            return filesize;
        }

        public String getSecLevel() {
            return secLevel;
        }

        public Long getEmployeeId() {
            return employeeId;
        }

        public String getStorageUrl() {
            return storageUrl;
        }

        public String getSeparator() {
            return separator;
        }
    }

    /**
     * Same methods and mirroring as EsbEncFileBuilder, except that setCreateDoc also keeps a copy,
     * so all eight values can be read back through the getters.
     */
    public static class EsbDecFileBuilder extends StoBaseBuilder<FileStoEncDecParam> {

        @Override
        public FileStoEncDecParam initInstance() {
            return new FileStoEncDecParam();
        }


        public EsbDecFileBuilder(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
        }

        private String tenantKey;

        public EsbDecFileBuilder setTenantKey(String tenantKey) {
            this.tenantKey = tenantKey;
            this.instance.setTenantKey(tenantKey);
            return this;
        }


        private Long refId;

        public EsbDecFileBuilder extRefId(Long refId) {
            this.refId = refId;
            this.instance.setRefId(refId);
            return this;
        }

        private Long filesize;

        public EsbDecFileBuilder setFilesize(Long filesize) {
            this.filesize = filesize;
            this.instance.setFilesize(filesize);
            return this;
        }

        private String secLevel;

        public EsbDecFileBuilder extSecLevel(String secLevel) {
            this.secLevel = secLevel;
            this.instance.setSecLevel(secLevel);
            return this;
        }


        private Long employeeId;

        public EsbDecFileBuilder setEmployeeId(Long employeeId) {
            this.employeeId = employeeId;
            this.instance.setEmployeeId(employeeId);
            return this;
        }


        private String storageUrl;

        public EsbDecFileBuilder setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
            this.instance.setStorageUrl(storageUrl);
            return this;
        }


        private String separator;

        public EsbDecFileBuilder extSeparator(String separator) {
            this.separator = separator;
            this.instance.setSeparator(separator);
            return this;
        }

        /**
         * Boxed, so getCreateDoc returns null, not false, when setCreateDoc was never called.
         */
        private Boolean createDoc;

        public EsbDecFileBuilder setCreateDoc(Boolean createDoc) {
            this.createDoc = createDoc;
            this.instance.setCreateFileDoc(createDoc);
            return this;
        }

        public String getTenantKey() {
            return tenantKey;
        }

        public Long getRefId() {
            return refId;
        }

        public Long getFilesize() {
            return filesize;
        }

        public String getSecLevel() {
            return secLevel;
        }

        public Long getEmployeeId() {
            return employeeId;
        }

        public String getStorageUrl() {
            return storageUrl;
        }

        public String getSeparator() {
            return separator;
        }

        public Boolean getCreateDoc() {
            return createDoc;
        }
    }

    /**
     * Set only by extSecLevel on the two Esb builders.
     */
    private String secLevel;
    private String separator;
    /**
     * Called createFileDoc here but set through the builders' setCreateDoc, so search for both
     * names when tracing it.
     */
    private Boolean createFileDoc;
    /**
     * The only field set by three builders: setRefId on StorageEncFileBuilder and extRefId on both
     * Esb builders.
     */
    private Long refId;
    /**
     * Together with folderId, set only by StorageEncFileBuilder; params from the other builders
     * leave both null.
     */
    private String module;
    private Long folderId;
}
