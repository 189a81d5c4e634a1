/*
 * Carries one item of a batch upload whose content is given by a URL: the key, the URL, the
 * employee, a content type and the original request. There are no checks, and every field may be
 * null. Unlike the byte variant it does not implement Serializable, and its toString prints every
 * field.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

public class UploadBatchLoadUrlParam {
    private Long keyId;
    /**
     * Held as a plain string, and its format is not checked here.
     */
    private String loadUrl;
    private Long employeeId;
    private String contentType;

    private RemoteUploadParam remoteUploadParam;

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public RemoteUploadParam getRemoteUploadParam() {
        return remoteUploadParam;
    }

    public void setRemoteUploadParam(RemoteUploadParam remoteUploadParam) {
        this.remoteUploadParam = remoteUploadParam;
    }

    @Override
    public String toString() {
        return "UploadBatchLoadUrlParam{" +
                "keyId=" + keyId +
                ", loadUrl='" + loadUrl + '\'' +
                ", employeeId=" + employeeId +
                ", contentType='" + contentType + '\'' +
                ", remoteUploadParam=" + remoteUploadParam +
                '}';
    }
}
