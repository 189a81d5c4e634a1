/*
 * Request to delete watermarks by a list of ids kept as strings, along with the tenant and the
 * employee making the request.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * 删除水印
 **/
@Deprecated
public class WatermarkDeleteParam implements Serializable {
    private static final long serialVersionUID = 3680576453413565515L;

    private Long employeeId;
    /**
     * 租户
     */
    private String tenantKey;
    /**
     * The annotation changes only how idList is written to JSON; reading a JSON array into it is
     * unaffected.
     */
    @JsonSerialize(contentUsing= ToStringSerializer.class)
    private List<String> idList;

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    /**
     * Returns the stored list; it is null or empty when no ids were given, and nothing here checks
     * that.
     */
    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    @Override
    public String toString() {
        return "WatermarkDeleteParam{" +
                "employeeId=" + employeeId +
                ", tenantKey='" + tenantKey + '\'' +
                ", idList=" + idList +
                '}';
    }
}
