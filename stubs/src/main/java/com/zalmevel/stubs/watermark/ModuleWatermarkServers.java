/* Stand-in for the business modules' RemoteWatermarkService (RPC groups document and signature): modules
 * with no custom text fields, i.e. the project's DefaultRemoteWatermarkServiceImpl. */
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
