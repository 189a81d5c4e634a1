/*
 * Computes the lower-left anchor point for placing a watermark on a page from a named position.
 * The nine named positions place a box of contentWidth by contentHeight at a corner, an edge
 * midpoint or the centre. They treat y = 0 as the bottom row, so top positions subtract the
 * content height from the page height. Any other or empty name leaves the caller's x and y
 * unchanged, which is how custom placement works. The shorter overload passes a zero content size,
 * so it locates the page corners and midpoints themselves.
 */
package com.zalmevel.file.watermark.utils;

import com.zalmevel.file.watermark.entity.CoordinatePosition;

import org.apache.commons.lang3.StringUtils;

public class AddWatermarkUtils {
    /**
     * 获取坐标
     *
     * @param position   水印位置
     * @param pageWidth  页面宽度
     * @param pageHeight 页面高度
     * @param x          自定义水印位置的x坐标
     * @param y          自定义水印位置的y坐标
     * @return 水印的位置坐标
     */
    public static CoordinatePosition getCoordinatePosition(String position, float pageWidth, float pageHeight, float x, float y) {
        // With a size of 0, TOP_RIGHT on a 600 by 800 page returns (600, 800) rather than an inset
        // point.
        return getCoordinatePosition(position, pageWidth, pageHeight, 0, 0, x, y);
    }

    /**
     * 获取水印位置
     *
     * @param position      水印位置
     * @param pageWidth     页面宽度
     * @param pageHeight    页面高度
     * @param contentWidth  水印宽度
     * @param contentHeight 水印高度
     * @param x             自定义水印位置的x坐标
     * @param y             自定义水印位置的y坐标
     * @return 水印的位置坐标
     */
    public static CoordinatePosition getCoordinatePosition(String position, float pageWidth, float pageHeight, int contentWidth, int contentHeight, float x, float y) {
        CoordinatePosition coordinatePosition = new CoordinatePosition();
        if (StringUtils.isNotEmpty(position)) {
            switch (position) {
                case "TOP_LEFT":
                    x = 0;
                    y = pageHeight - contentHeight;
                    break;
                case "TOP_CENTER":
                    // contentWidth / 2 is integer division, so odd sizes round down: a page width
                    // of 600 and a content width of 101 give 300 - 50 = 250.
                    x = pageWidth / 2 - contentWidth / 2;
                    y = pageHeight - contentHeight;
                    break;
                case "TOP_RIGHT":
                    x = pageWidth - contentWidth;
                    y = pageHeight - contentHeight;
                    break;
                case "CENTER_LEFT":
                    x = 0;
                    y = pageHeight / 2 - contentHeight / 2;
                    break;
                case "CENTER":
                    x = pageWidth / 2 - contentWidth / 2;
                    y = pageHeight / 2 - contentHeight / 2;
                    break;
                case "CENTER_RIGHT":
                    x = pageWidth - contentWidth;
                    y = pageHeight / 2 - contentHeight / 2;
                    break;
                case "BOTTOM_LEFT":
                    x = 0;
                    y = 0;
                    break;
                case "BOTTOM_CENTER":
                    x = pageWidth / 2 - contentWidth / 2;
                    y = 0;
                    break;
                case "BOTTOM_RIGHT":
                    x = pageWidth - contentWidth;
                    y = 0;
                    break;
                default:
                    break;
            }
        }
        // Nothing clamps the result, so content wider or taller than the page gives a negative
        // coordinate.
        coordinatePosition.setX(x);
        coordinatePosition.setY(y);
        return coordinatePosition;
    }
}
