/*
 * Parameter object for storing a system resource file. It extends the common storage parameters
 * with full and relative paths, a content type, a path parameter, storage settings and a flag for
 * saving logic data. Two nested builders fill it in: MetadataBuilder sets filename and content
 * type, and LogicDataBuilder sets module, size, filename, storage URL, content type and static
 * path. Each builder creates its instance up front and writes straight into it, so build simply
 * hands that same object back.
 */
package com.zalmevel.file.ud.dto.staticresource;

import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

/**
 * 系统资源文件传参
 */
public class FileStoStaticResourceParam extends StoBaseParam {

    /**
     * 完整路径
     */
    private String staticAllPath;

    /**
     * 相对路径
     */
    private String staticFilePath;

    /**
     * 文件类型
     */
    private String contentType;

    /**
     * 路径参数
     */
    private String staticPath;

    /**
     * 存储设置
     */
    private StorageConfigInfo storageConfigInfo;

    /**
     * 是否保存逻辑数据
     */
    private Boolean saveLogicData;

    public String getStaticAllPath() {
        return this.staticAllPath;
    }

    public String getStaticFilePath() {
        return this.staticFilePath;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getStaticPath() {
        return this.staticPath;
    }

    public StorageConfigInfo getStorageConfigInfo() {
        return this.storageConfigInfo;
    }

    /**
     * Boxed, so it is null until setSaveLogicData is called; neither builder assigns it, so after
     * either build it is still null.
     */
    public Boolean getSaveLogicData() {
        return this.saveLogicData;
    }

    public void setStaticAllPath(final String staticAllPath) {
        this.staticAllPath = staticAllPath;
    }

    public void setStaticFilePath(final String staticFilePath) {
        this.staticFilePath = staticFilePath;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setStaticPath(final String staticPath) {
        this.staticPath = staticPath;
    }

    public void setStorageConfigInfo(final StorageConfigInfo storageConfigInfo) {
        this.storageConfigInfo = storageConfigInfo;
    }

    public void setSaveLogicData(final Boolean saveLogicData) {
        this.saveLogicData = saveLogicData;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class; inherited values such as module, filename
        // or filesize from StoBaseParam do not appear.
        return "FileStoStaticResourceParam(staticAllPath=" + this.getStaticAllPath() + ", staticFilePath=" + this.getStaticFilePath() + ", contentType=" + this.getContentType() + ", staticPath=" + this.getStaticPath() + ", storageConfigInfo=" + this.getStorageConfigInfo() + ", saveLogicData=" + this.getSaveLogicData() + ")";
    }

    /**
     * build and getInstance return the same object, so calling build twice yields one instance,
     * and any setter called after build still changes the object already handed out.
     */
    public static class MetadataBuilder {
        private final FileStoStaticResourceParam instance = new FileStoStaticResourceParam();

        private String filename;

        private String contentType;

        public MetadataBuilder() {
        }

        public FileStoStaticResourceParam build() {
            return this.instance;
        }

        public MetadataBuilder setFilename(String filename) {
            // filename lives in StoBaseParam, so it goes through the inherited setter, while
            // contentType below is written to the private field directly, which the nested class
            // may access.
            instance.setFilename(filename);
            return this;
        }

        public MetadataBuilder setContentType(String contentType) {
            instance.contentType = contentType;
            return this;
        }

        public FileStoStaticResourceParam getInstance() {
            return this.instance;
        }

        public String getFilename() {
            return this.filename;
        }

        public String getContentType() {
            return this.contentType;
        }
    }

    /**
     * Same single-instance pattern as MetadataBuilder: the instance exists from construction, and
     * every setter mutates it in place before returning this for chaining.
     */
    public static class LogicDataBuilder {
        private final FileStoStaticResourceParam instance = new FileStoStaticResourceParam();

        private String module;

        private Long filesize;

        private String filename;

        private String storageUrl;

        private String contentType;

        private String staticPath;

        public LogicDataBuilder() {
        }

        public FileStoStaticResourceParam build() {
            return this.instance;
        }

        public LogicDataBuilder setModule(String module) {
            // module, filesize, filename and storageUrl are base-class fields and are set through
            // StoBaseParam's setters; contentType and staticPath are set on this class's own
            // fields.
            instance.setModule(module);
            return this;
        }

        public LogicDataBuilder setFilesize(Long filesize) {
            instance.setFilesize(filesize);
            return this;
        }

        public LogicDataBuilder setFilename(String filename) {
            instance.setFilename(filename);
            return this;
        }

        public LogicDataBuilder setStorageUrl(String storageUrl) {
            instance.setStorageUrl(storageUrl);
            return this;
        }

        public LogicDataBuilder setContentType(String contentType) {
            instance.contentType = contentType;
            return this;
        }

        public LogicDataBuilder setStaticPath(String staticPath) {
            instance.staticPath = staticPath;
            return this;
        }

        public FileStoStaticResourceParam getInstance() {
            return this.instance;
        }

        public String getModule() {
            return this.module;
        }

        public Long getFilesize() {
            return this.filesize;
        }

        public String getFilename() {
            return this.filename;
        }

        public String getStorageUrl() {
            return this.storageUrl;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getStaticPath() {
            return this.staticPath;
        }
    }
}
