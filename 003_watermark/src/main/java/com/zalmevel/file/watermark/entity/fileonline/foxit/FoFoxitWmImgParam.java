/*
 * Image watermark section of a Foxit file-online request; the field names are the JSON keys.
 */
package com.zalmevel.file.watermark.entity.fileonline.foxit;

import lombok.Data;

@Data
@Deprecated
public class FoFoxitWmImgParam {
    private boolean tilt;
    private boolean tiled;
    private Integer width;
    private Integer height;
    private String watermark_url;
    private String watermark_filename;
    private Integer x;
    private Integer y;
}
