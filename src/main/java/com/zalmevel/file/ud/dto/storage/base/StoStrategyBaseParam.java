package com.zalmevel.file.ud.dto.storage.base;

import lombok.Data;

/**
 * 存储策略注册信息
 */
@Data
public class StoStrategyBaseParam {
    /**
     * 策略类全名
     */
    private String strategyClassName;
    /**
     * 优先级，越大越优先
     */
    private Integer order;
}
