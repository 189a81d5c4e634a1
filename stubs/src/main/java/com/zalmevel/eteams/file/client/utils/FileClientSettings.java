/** Stand-in helper: hands the settings the static file-client utils need (file-online base URL, storage key). */
package com.zalmevel.eteams.file.client.utils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class FileClientSettings {
    static String fileOnlineBaseUrl;
    static String encryptionKey;

    @Value("${stubs.file-online.base-url:http://localhost:${server.port:8080}}")
    public void setFileOnlineBaseUrl(String url) {
        fileOnlineBaseUrl = url;
    }

    @Value("${stubs.file.encryption-key:file-service-key}")
    public void setEncryptionKey(String key) {
        encryptionKey = key;
    }
}
