/*
 * Exposes two settings bound from Spring properties: a secondary-mode switch that is false when
 * file.secondary.mode is absent, and an environment string that is empty when weaver.env is
 * absent.
 */
package com.zalmevel.file.ud.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

@RefreshScope
@Configuration
public class FileSDKServerConfig{
    /**
     * 是否是二开模式
     */
    @Value("${file.secondary.mode:false}")
    private Boolean fileSecondaryModeEnable;

    /**
     * 环境信息
     */
    @Value("${weaver.env:}")
    private String weaverEnv;

    public Boolean getFileSecondaryModeEnable() {
        return fileSecondaryModeEnable;
    }

    public String getWeaverEnv() {
        return weaverEnv;
    }
}
