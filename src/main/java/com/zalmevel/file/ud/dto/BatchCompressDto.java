/*
 * Pairs one file id with a list of ScaleParam entries, so several scale settings for the same file
 * travel in one object.
 */
package com.zalmevel.file.ud.dto;

import java.util.List;

public class BatchCompressDto {

    private Long fileId;

    /**
     * Stays null until set, because no default list is created.
     */
    private List<ScaleParam> scaleParamList;


    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public List<ScaleParam> getScaleParamList() {
        return scaleParamList;
    }

    public void setScaleParamList(List<ScaleParam> scaleParamList) {
        this.scaleParamList = scaleParamList;
    }

}
