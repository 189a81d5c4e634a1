/*
 * Gathers the folder, size, name, storage URL and module for storing a file, taken from whichever
 * request parameter a StoreHandelInfo carries.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

/**
 * 存储所需的上传信息
 */
@Getter
public class StoreInfoParam {
    private Long folderId;
    private Long size;
    private String fileName;
    private String storageUrl;
    private String module;

    /**
     * The upload parameter wins when both are present; a re-upload supplies no folderId or
     * storageUrl, so those stay null. Example: a re-upload with module "" takes its module from
     * storeHandelInfo. If both parameters are null, only the module is set.
     */
    public StoreInfoParam(StoreHandelInfo storeHandelInfo) {
        RemoteUploadParam uploadParam = storeHandelInfo.getRemoteUploadParam();
        RemoteReUploadParam reUploadParam = storeHandelInfo.getRemoteReUploadParam();
        if (uploadParam != null) {
            folderId = uploadParam.getFolderId();
            size = uploadParam.getSize();
            fileName = uploadParam.getName();
            storageUrl = uploadParam.getUrl();
            module = uploadParam.getModule();
        } else if (reUploadParam != null) {
            size = reUploadParam.getSize();
            fileName = reUploadParam.getName();
            module = reUploadParam.getModule();
        }
        if (StringUtils.isBlank(module)) {
            module = storeHandelInfo.getModule();
        }
    }
}
