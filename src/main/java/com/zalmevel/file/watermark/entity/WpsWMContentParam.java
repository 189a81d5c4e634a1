/*
 * A WPS watermark's content to update or preview: the save parameters plus the content id, the
 * object and file type of a preview. Update validates the Default group, preview the
 * ImgPreviewGroup or TextPreviewGroup declared on WpsWatermarkParam.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import javax.validation.constraints.NotNull;

@Deprecated
public class WpsWMContentParam extends WpsWatermarkParam {
    @JsonSerialize(using = ToStringSerializer.class)
    @NotNull(message = "id is null")
    private Long id;
    // 预览对象id
    private Long objectId;
    // 预览文件类型
    private String fileType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
