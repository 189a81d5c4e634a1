/*
 * Stand-in for the business modules' RemoteWatermarkService (RPC groups document and signature):
 * both modules answer as a module with no custom text fields, which is the project's
 * DefaultRemoteWatermarkServiceImpl.
 */
package com.zalmevel.stubs.watermark;

import com.zalmevel.file.watermark.rpcservice.DefaultRemoteWatermarkServiceImpl;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

public class ModuleWatermarkServers {

    @Service
    @Qualifier("document")
    public static class Document extends DefaultRemoteWatermarkServiceImpl {
    }

    @Service
    @Qualifier("signature")
    public static class Signature extends DefaultRemoteWatermarkServiceImpl {
    }
}
