/** Stand-in for the platform's download RPC service. */
package com.zalmevel.eteams.file.client.remote;

import java.util.Map;

public interface FileDownloadClient {
    /** answers {"loadLink": link to the static resource} */
    Map<String, Object> getResourceLoadLink(String filePath, String fileName, String appId);
}
