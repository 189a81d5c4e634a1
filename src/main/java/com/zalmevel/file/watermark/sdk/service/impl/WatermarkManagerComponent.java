/*
 * Picks which of two RPC-injected WatermarkService proxies, bound to the document and archive
 * groups, serves a module.
 */
package com.zalmevel.file.watermark.sdk.service.impl;

import com.zalmevel.file.watermark.api.WatermarkService;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WatermarkManagerComponent {
    private static final Logger logger = LoggerFactory.getLogger(WatermarkManagerComponent.class);

    @RpcReference(group = "document")
    private WatermarkService docWatermarkService;


    @RpcReference(group = "archive")
    private WatermarkService archiveWatermarkService;


    /**
     * Only a module equal to archive, ignoring case, gets the archive proxy; anything else,
     * including null, falls back to the document one.
     */
    public WatermarkService getWatermarkService(String module) {
        if ("archive".equalsIgnoreCase(module)) {
            return archiveWatermarkService;
        }
        else {
            return docWatermarkService;
        }
    }

}
