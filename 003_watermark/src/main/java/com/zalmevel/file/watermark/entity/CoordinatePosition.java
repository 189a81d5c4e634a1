/*
 * Point on a PDF page where a watermark is drawn.
 */
package com.zalmevel.file.watermark.entity;

import lombok.Data;

/**
 * 水印坐标
 */
@Data
public class CoordinatePosition {
    private float x;
    private float y;
}
