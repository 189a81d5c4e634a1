/** Stand-in for the platform's third-party encryption switch RPC service. */
package com.zalmevel.eteams.file.client.remote;

public interface ThirdEncryptionOrDecryption {
    boolean thirdEncryptionOrDecryptionFileEnable(String tenantKey);
}
