/*
 * Common columns of the stored watermark records: id, creator, create and update time, delete
 * flag (0 = live) and tenant. Jackson writes the id as a string.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Superclass of the stored watermark records. Every field is boxed and nullable, and no validation
 * happens here. The mapper queries treat deleteType 0 as live.
 */
@Deprecated
public class BaseCommonEntity implements Serializable {

    /**
     * Fixed, so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 4316802312530291716L;

    // 主键
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    // 创建人
    private Long creator;
    // 创建时间
    private Date createTime;
    // 更新时间
    private Date updateTime;
    // 删除标记，0为未删除
    private Integer deleteType;
    // 租户
    private String tenantKey;

    /**
     * Null until assigned. Because of the field annotation, JSON writes it as a string, which
     * keeps ids larger than 2^53 exact in JavaScript clients.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Boxed, so a record not yet saved can carry null rather than 0.
     */
    public Integer getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(Integer deleteType) {
        this.deleteType = deleteType;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }
}
