package com.zalmevel.common.elog.dto;

import java.util.Date;

import lombok.Data;

/** Stand-in for the platform's operation-log detail: one changed field. */
@Data
public class LoggerDetailContext {

    private String fieldName;
    private String fieldDesc;
    private String oldValue;
    private String newValue;
    private String oldRealValue;
    private String newRealValue;
    private Date create_time;
    private Date update_time;
}
