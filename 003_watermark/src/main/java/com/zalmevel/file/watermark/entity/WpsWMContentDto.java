/*
 * A WPS watermark's content as shown in its form: the stored content, the WPS options of the
 * partner JSON, the open switch and where it applies.
 */
package com.zalmevel.file.watermark.entity;

import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class WpsWMContentDto extends WatermarkContentDto {
    // 开启
    private Boolean open;
    // 查看
    private Boolean view;
    // 下载
    private Boolean download;
    // 打印
    private Boolean print;
    // 应用于
    private List<String> frontApplyTo;
    // 水印淡化
    private boolean washout;
    // 水印缩放
    private Double scale;
    // 水印平铺
    private boolean tiled;
    // 水印倾斜
    private boolean tilt;
    // 水印位置
    private String position;
}
