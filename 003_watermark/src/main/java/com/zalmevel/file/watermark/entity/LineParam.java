/*
 * One line of watermark text with its measured width and height.
 */
package com.zalmevel.file.watermark.entity;

import lombok.Data;

@Data
public class LineParam {
    // 行文本
    private String line;
    private double width;
    private double height;
}
