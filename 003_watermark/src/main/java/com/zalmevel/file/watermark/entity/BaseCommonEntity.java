/*
 * Common columns of the stored watermark records: id, creator, create and update time, delete
 * flag (0 = live) and tenant. Jackson writes the id as a string.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Deprecated
public class BaseCommonEntity implements Serializable {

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
}
