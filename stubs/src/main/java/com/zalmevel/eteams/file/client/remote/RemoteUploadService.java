/** Stand-in for the platform's upload-check RPC service. */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileSetRpcDto;

public interface RemoteUploadService {
    /** throws when the file type is not allowed */
    void checkFileFormat(String name, FileSetRpcDto fileSet);
}
