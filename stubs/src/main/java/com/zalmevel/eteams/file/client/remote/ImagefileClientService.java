/** Stand-in for the platform's image-file RPC service. */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.ImageFile;

import java.util.List;

public interface ImagefileClientService {
    List<ImageFile> getImageFileByImageIdList(List<Long> ids);
}
