package com.zalmevel.common.elog.dto;

import java.util.List;

import lombok.Data;

/** Stand-in for the platform's operation-log entry. */
@Data
public class LoggerContext {

    private String operateType;
    private String operateTypeName;
    private String targetId;
    private String targetName;
    private String operatedesc;
    private String clientIp;
    private String tenant_key;
    private String fromTerminal;
    private String operator;
    private String operatorName;
    private List<LoggerDetailContext> detailContexts;
}
