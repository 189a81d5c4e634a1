/*
 * Parameters for compressing or decompressing a stored file, filled through one of two builders on
 * StoBaseBuilder. Each builder setter writes to the instance field inherited from StoBaseBuilder
 * and returns the builder, so calls can be chained. CompressBuilder fills the whole set: ids,
 * module, file name, folder, tenant, employee, storage URL, resource and matched rule.
 * DeCompressBuilder sets only the rule and the resource. Only refId and folderId are declared
 * here; the rest come from StoBaseParam. Lombok's ToString leaves out superclass fields by
 * default, so toString shows only refId and folderId.
 */
package com.zalmevel.file.ud.dto.storage.compress;

import com.zalmevel.eteams.file.client.param.storage.base.StoBaseBuilder;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.core.io.Resource;

/**
 * 文件存储压缩参数
 */
@Getter
@Setter
@ToString
public class FileStoCompressParam extends StoBaseParam {

    /**
     * Builder for the compress side, which needs the full set of properties.
     */
    public static class CompressBuilder extends StoBaseBuilder<FileStoCompressParam> {
        /**
         * Supplies a fresh FileStoCompressParam for the base builder to fill.
         */
        @Override
        public FileStoCompressParam initInstance() {
            return new FileStoCompressParam();
        }

        public CompressBuilder setRefId(Long refId) {
            this.instance.setRefId(refId);
            return this;
        }

        public CompressBuilder setModule(String module) {
            this.instance.setModule(module);
            return this;
        }

        public CompressBuilder setFilename(String filename) {
            this.instance.setFilename(filename);
            return this;
        }

        public CompressBuilder setFolderId(Long folderId) {
            this.instance.setFolderId(folderId);
            return this;
        }

        public CompressBuilder setTenantKey(String tenantKey) {
            this.instance.setTenantKey(tenantKey);
            return this;
        }

        public CompressBuilder setEmployeeId(Long employeeId) {
            this.instance.setEmployeeId(employeeId);
            return this;
        }

        public CompressBuilder setStorageUrl(String storageUrl) {
            this.instance.setStorageUrl(storageUrl);
            return this;
        }

        public CompressBuilder setFileResource(Resource fileResource) {
            this.instance.setFileResource(fileResource);
            return this;
        }

        /**
         * Named setStoRuleDto, but it writes the stoRuleMatchDto property.
         */
        public CompressBuilder setStoRuleDto(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
            return this;
        }
    }

    /**
     * Builder for the decompress side, which sets only the rule and the resource.
     */
    public static class DeCompressBuilder extends StoBaseBuilder<FileStoCompressParam> {
        @Override
        public FileStoCompressParam initInstance() {
            return new FileStoCompressParam();
        }

        public DeCompressBuilder setStoRuleDto(StoRuleMatchDto stoRuleMatchDto) {
            this.instance.setStoRuleMatchDto(stoRuleMatchDto);
            return this;
        }

        public DeCompressBuilder setFileResource(Resource fileResource) {
            this.instance.setFileResource(fileResource);
            return this;
        }
    }

    private Long refId;
    private Long folderId;
}
