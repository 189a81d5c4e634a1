/*
 * Writes a resized or recompressed copy of an image stream to a new temp file and returns that
 * file, which the caller must delete. The scaleImage overloads delegate to hutool ImgUtil, and the
 * scalingImage and scalingImageQuality methods to Thumbnailator. None of these methods close the
 * input stream themselves.
 */
package com.zalmevel.file.utils;

import cn.hutool.core.img.ImgUtil;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import net.coobird.thumbnailator.Thumbnails;

/**
 * @Description: 图片工具类
 */
public class WeaImageUtil {

    public static File scaleImage(InputStream inputStream,  int width, int height) throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), "temp");
        try (FileOutputStream fileOutputStream = new FileOutputStream(temp)) {
            // Color.white is the fill colour handed to ImgUtil; the next overload takes that
            // colour as a parameter instead.
            ImgUtil.scale(inputStream, fileOutputStream, width, height, Color.white);
        }
        return temp;
    }

    public static File scaleImage(InputStream inputStream,  int width, int height, Color color)
            throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), "temp");
        try (FileOutputStream fileOutputStream = new FileOutputStream(temp)) {
            ImgUtil.scale(inputStream, fileOutputStream, width, height, color);
        }
        return temp;
    }

    public static File scaleImage(InputStream inputStream,  float scale) throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), "temp");
        try (FileOutputStream fileOutputStream = new FileOutputStream(temp)) {
            // scale is a factor: 0.5f halves both width and height.
            ImgUtil.scale(inputStream, fileOutputStream, scale);
        }
        return temp;
    }

    /**
     * 图片质量等比压缩
     * @param inputStream
     * @param quality
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File scalingImageQuality(InputStream inputStream, double quality, String fileName) throws IOException {
        // The suffix makes the file name end in fileName + ".jpg", matching the forced jpg output.
        File temp = File.createTempFile(UUID.randomUUID().toString(), fileName + ".jpg");
        // 输出质量   取值范围（0~1）
        // 图片压缩的尺寸，由于size指的是最大宽高，可能存在图片的宽高远远小于size，因此这里scale(1)保持原始尺寸
        Thumbnails.of(inputStream).scale(1).outputQuality(quality).outputFormat("jpg").toFile(temp);
        return temp;
    }

    /**
     * 尺寸宽高比压缩
     * @param inputStream
     * @param scaleWidth
     * @param scaleHeight
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File scalingImage(InputStream inputStream, double scaleWidth, double scaleHeight, String fileName) throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), fileName);
        // Width and height take separate factors, so 0.5 and 1.0 halve only the width and can
        // change the proportions.
        Thumbnails.of(inputStream).scale(scaleWidth, scaleHeight).toFile(temp);
        return temp;
    }

    /**
     * 尺寸等比压缩
     * @param inputStream
     * @param scale
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File scalingImage(InputStream inputStream, double scale, String fileName) throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), fileName);
        // A single factor keeps the aspect ratio: 2.0 doubles both sides.
        Thumbnails.of(inputStream).scale(scale).toFile(temp);
        return temp;
    }

    /**
     * 尺寸等比压缩
     * @param inputStream
     * @param scaleWidthSize
     * @param scaleHeightSize
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File scalingImage(InputStream inputStream, int scaleWidthSize, int scaleHeightSize,
                                    String fileName) throws IOException {
        File temp = File.createTempFile(UUID.randomUUID().toString(), fileName);
        // size fits the image inside the given box while keeping its aspect ratio, so a 400x200
        // image with 100x100 comes out at 100x50.
        Thumbnails.of(inputStream).size(scaleWidthSize, scaleHeightSize).toFile(temp);
        return temp;
    }


}
