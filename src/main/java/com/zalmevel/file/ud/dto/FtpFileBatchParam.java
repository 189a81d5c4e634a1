/*
 * Groups an FtpFileParam, an employee id, a content type and a RemoteUploadParam into one object
 * so they travel together. It is not Serializable and does no validation.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

public class FtpFileBatchParam {
    private FtpFileParam ftpFileParam;
    private Long employeeId;
    private String contentType;
    /**
     * Holds the RemoteUploadParam reference as given, and the getter returns that same instance.
     */
    private RemoteUploadParam remoteUploadParam;

    public FtpFileParam getFtpFileParam() {
        return ftpFileParam;
    }

    public void setFtpFileParam(FtpFileParam ftpFileParam) {
        this.ftpFileParam = ftpFileParam;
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
}
