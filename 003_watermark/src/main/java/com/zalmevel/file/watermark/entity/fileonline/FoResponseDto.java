/*
 * Data of a file-online reply: the URL of the converted file.
 */
package com.zalmevel.file.watermark.entity.fileonline;

import lombok.Data;

@Data
@Deprecated
public class FoResponseDto {
    private String url;
}
