/*
 * Picks which remote watermark service to call for a module. Two RPC references are injected, one
 * per service group, and getWatermarkInstance returns the signature one for the signature module
 * and the document one for everything else.
 */
package com.zalmevel.file.watermark.manager.wminstance;

import com.zalmevel.file.watermark.rpcservice.RemoteWatermarkService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class RemoteFileWatermarkManager {

    private static final Logger logger = LoggerFactory.getLogger(RemoteFileWatermarkManager.class);


    @RpcReference(group = "document")
    private RemoteWatermarkService docFileWatermarkService;

    @RpcReference(group = "signature")
    private RemoteWatermarkService signatureFileWatermarkConfigService;


    public RemoteWatermarkService getWatermarkInstance(String module) {
        logger.info("######RemoteFileWatermarkManager.getWatermarkInstance, module=" + module);
        RemoteWatermarkService currentService;
        // The match is case-insensitive on the enum constant's name. Null or any other module
        // string, for example an unknown one, falls through to the document service.
        if (EntityType.signature.name().equalsIgnoreCase(module)) {
            currentService = signatureFileWatermarkConfigService;
        } else {
            currentService = docFileWatermarkService;
        }
        return currentService;
    }






}
