/*
 * Watermark settings for the WPS online viewer (type 0 image / 1 text, text, canvas font,
 * rgba fill, rotation in radians, horizontal and vertical spacing). toMap gives the payload.
 */
package com.zalmevel.file.watermark.entity;

import cn.hutool.core.bean.BeanUtil;

import java.util.Map;

import lombok.Data;

@Data
@Deprecated
public class WpsOnlineWMContentDto {
    private int type;
    private String value;
    private String font;
    private String fillstyle;
    private double rotate;
    private int horizontal;
    private int vertical;

    public Map<String, Object> toMap() {
        return BeanUtil.beanToMap(this);
    }
}
