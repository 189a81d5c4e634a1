/** Stand-in for the platform's query options of FileClientService.getByIdsParam. */
package com.zalmevel.eteams.file.client.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
