/*
 * Carries one item of a batch upload given as raw bytes: the bytes, a key, the employee, a content
 * type and the original request. It is a plain holder with no checks, so any field may be null.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

import java.io.Serializable;

/**
 * Java serialization of this class also needs a serializable RemoteUploadParam at runtime whenever
 * that field is set.
 */
public class UploadBatchByteParam implements Serializable {
    /**
     * 用作Map 集合的key
     * */
    private Long keyId;
    /**
     * 二进制数据
     * */
    private byte[] mapByte;
    /**
     * 员工ID
     * */
    private Long employeeId;

    private String contentType;

    private RemoteUploadParam remoteUploadParam;


    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    /**
     * Returns the held array itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public byte[] getMapByte() {
        return mapByte;
    }

    public void setMapByte(byte[] mapByte) {
        this.mapByte = mapByte;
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
