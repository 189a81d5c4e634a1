/** Stand-in for the platform's file-settings RPC service. */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileSetRpcDto;

public interface FilePermissionClientService {
    FileSetRpcDto getAllFileSetValue(Long employeeId, Long docId, Long folderId);
}
