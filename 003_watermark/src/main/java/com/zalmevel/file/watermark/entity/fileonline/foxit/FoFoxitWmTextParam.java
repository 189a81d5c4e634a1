/*
 * Text watermark section of a Foxit file-online request; the field names are the JSON keys and
 * transparent is opacity / 100.
 */
package com.zalmevel.file.watermark.entity.fileonline.foxit;

import lombok.Data;

@Data
@Deprecated
public class FoFoxitWmTextParam {
    private boolean tilt;
    private boolean tiled;
    private int size;
    private String color;
    private Integer x;
    private Integer y;
    private String content;
    private double transparent;
}
