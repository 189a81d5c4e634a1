package com.zalmevel.common.base.entity.base;

import java.util.Date;

import lombok.Data;

/** Stand-in for the platform's entity base: id, tenant, creator, delete flag and times. */
@Data
public class BaseEntity {

    private Long id;
    private String tenantKey;
    private Long creator;
    private Integer deleteType;
    private Date createTime;
    private Date updateTime;
}
