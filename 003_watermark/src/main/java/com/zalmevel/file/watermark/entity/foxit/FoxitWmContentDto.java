/*
 * A Foxit watermark's content as shown in its form: the stored content, the Foxit options of
 * the partner JSON, the open switch and where it applies.
 */
package com.zalmevel.file.watermark.entity.foxit;

import com.zalmevel.file.watermark.entity.WatermarkContentDto;

import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class FoxitWmContentDto extends WatermarkContentDto {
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
    // 平铺
    private boolean tiled;
    // 倾斜
    private boolean tilt;
    // 水印水平位置
    private Integer horizontalPosition;
    // 水印垂直位置
    private Integer verticalPosition;
}
