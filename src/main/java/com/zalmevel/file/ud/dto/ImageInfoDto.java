/*
 * Immutable height, width and type of an image, set once by the constructor.
 */
package com.zalmevel.file.ud.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 图片信息
 */
@Getter
@AllArgsConstructor
public class ImageInfoDto implements Serializable {
    private int height;
    private int width;
    private int type;
}
