/*
 * Reply of the file-online service: success flag and data.
 */
package com.zalmevel.file.watermark.entity.fileonline;

import lombok.Data;

@Data
@Deprecated
public class FoResultDto<T> {
    private boolean status;
    private T data;
}
