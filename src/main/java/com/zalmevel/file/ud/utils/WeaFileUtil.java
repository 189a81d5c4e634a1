/*
 * Static helpers for file handling: building a tenant- and date-scoped local directory, resizing
 * images after undoing their EXIF orientation, recognising Windows and drive-letter paths,
 * stripping or detecting characters reserved in file names, and formatting byte counts for
 * display. scaleWithResample passes its bytes through getEditedImage before resizing, so a photo
 * stored sideways is scaled upright. The operating-system name is read and lower-cased once when
 * the class loads.
 */
package com.zalmevel.file.ud.utils;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.mortennobel.imagescaling.ResampleOp;
import com.zalmevel.eteams.file.client.utils.DateUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件相关工具类
 */
public class WeaFileUtil {

    private static final Logger logger = LoggerFactory.getLogger(WeaFileUtil.class);

    private static final String CURRENT_OS = System.getProperty("os.name").toLowerCase();


    /**
     * A blank localPath is returned as given, null included; otherwise tenant and today's date are
     * appended as two more levels, with all_teams for a blank tenant, so /data and t1 give
     * /data/t1/ followed by DateUtils.getToday().
     */
    public static String setLocalPath(String localPath, String tenantKey) {

        if (StringUtils.isBlank(localPath)) {
            return localPath;
        }
        if (StringUtils.isBlank(tenantKey)) {
            tenantKey = "all_teams";
        }
        return localPath + File.separator + tenantKey + File.separator + DateUtils.getToday();
    }

    /**
     * 缩放图片-使用com.mortennobel下的工具类 resample缩放
     *
     * @param inputStream
     * @param width
     * @param height
     * @return
     */
    public static File scaleWithResample(InputStream inputStream, int width, int height,String fileName) {

        // A null stream becomes an empty one, which getEditedImage cannot decode, so it ends in
        // RuntimeException rather than a null return.
        inputStream = Optional.ofNullable(inputStream).orElse(new ByteArrayInputStream(new byte[0]));

        byte[] byteArray = null;
        // A failed stream read returns null, whereas an undecodable image throws from
        // getEditedImage, so callers see both outcomes.
        try {
            byteArray = IOUtils.toByteArray(inputStream);
        } catch (Exception e) {
            logger.error("IOUtils.toByteArray error:", e);
            return null;
        }

        BufferedImage sourceBufferedImage = getEditedImage(byteArray);

        // Scales to exactly width by height without keeping the aspect ratio; for a 90 or 270
        // degree orientation the source dimensions are already swapped.
        ResampleOp resampleOp = new ResampleOp(width, height);
        BufferedImage rescaledImage = resampleOp.filter(sourceBufferedImage, null);
        try {
            // fileName is only the temp-file suffix; the content is always PNG, whatever extension
            // that suffix carries.
            File temp = File.createTempFile(UUID.randomUUID().toString(), fileName);
            ImageIO.write(rescaledImage, "PNG", temp);

            return temp;
        } catch (IOException e) {
            logger.error("图片缩放失败 scaleWithResample", e);
            return null;
        }
    }

    /**
     * 获取经过编辑（旋转、修复）的BufferedImage
     */
    public static BufferedImage getEditedImage(byte[] originImageByteArr) {

        BufferedImage sourceBufferedImage;
        try {
            // ImageIO.read returns null when no reader recognises the bytes; both that and a read
            // exception end as the same RuntimeException.
            sourceBufferedImage = ImageIO.read(new ByteArrayInputStream(originImageByteArr));
        } catch (Exception e) {
            logger.error("\n >>>>>> get edited image failed", e);
            throw new RuntimeException("get edited image failed");
        }
        if (sourceBufferedImage == null) {
            throw new RuntimeException("get edited image failed");
        }

        int originWidth = sourceBufferedImage.getWidth();
        int originHeight = sourceBufferedImage.getHeight();

        Metadata metadata;
        try {
            // Parsed from a fresh stream over the same bytes; if parsing fails, the decoded image
            // is returned without rotation.
            metadata = ImageMetadataReader.readMetadata(new ByteArrayInputStream(originImageByteArr));
        } catch (Exception e) {
            logger.error("\n >>>>>> get edited image -> readMetadata failed", e);
            metadata = null;
        }

        if (metadata == null) {
            return sourceBufferedImage;
        }

        Collection<ExifIFD0Directory> exifIFD0DirectoryCollection = metadata.getDirectoriesOfType(ExifIFD0Directory.class);

        //图片方向类型
        Integer imageOrientationType = exifIFD0DirectoryCollection.stream()
                .map(exifIFD0Directory -> {
                    int orientation = 1;
                    try {
                        orientation = exifIFD0Directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
                    } catch (Exception e) {
                        logger.error("\n>>>>>> get edited image -> get image orientation failed:", e);
                    }
                    return orientation;
                })
                .filter(orientation -> orientation != 1)
                .findFirst().orElse(null);

        // 正常方向
        if (imageOrientationType == null) {
            return sourceBufferedImage;
        }

        // 修复方向
        AffineTransform imageAffineTransform = new AffineTransform();
        // Values 2 to 8 are the EXIF mirror and rotation codes, each mapped back into the positive
        // quadrant: case 3 sends (x, y) to (w - x, h - y), and case 6 on a 400x300 image sends (x,
        // y) to (300 - y, x), giving a result 300 wide and 400 tall.
        switch (imageOrientationType) {
            case 1:
                break;
            case 2:
                imageAffineTransform.scale(-1, 1);
                imageAffineTransform.translate(-originWidth, 0);
                break;
            case 3:
                imageAffineTransform.translate(originWidth, originHeight);
                imageAffineTransform.rotate(Math.PI);
                break;
            case 4:
                imageAffineTransform.scale(1, -1);
                imageAffineTransform.translate(0, -originHeight);
                break;
            case 5:
                imageAffineTransform.rotate(-Math.PI / 2);
                imageAffineTransform.scale(-1, 1);
                break;
            case 6:
                imageAffineTransform.translate(originHeight, 0);
                imageAffineTransform.rotate(Math.PI / 2);
                break;
            case 7:
                imageAffineTransform.scale(-1, 1);
                imageAffineTransform.translate(-originHeight, 0);
                imageAffineTransform.translate(0, originWidth);
                imageAffineTransform.rotate(3 * Math.PI / 2);
                break;
            case 8:
                imageAffineTransform.translate(0, originWidth);
                imageAffineTransform.rotate(3 * Math.PI / 2);
                break;
            // Any other value keeps the identity transform, so the filter below only copies the
            // image.
            default:
                logger.info("\n >>>>>> imageAffineTransform error,imageOrientationType : {}", imageOrientationType);
                break;
        }
        AffineTransformOp imageAffineTransformOp = new AffineTransformOp(imageAffineTransform, AffineTransformOp.TYPE_BICUBIC);
        // Grey images keep their colour model so the output stays grey; for other types null lets
        // AffineTransformOp choose the destination model.
        ColorModel colorModel = sourceBufferedImage.getType() == BufferedImage.TYPE_BYTE_GRAY ? sourceBufferedImage.getColorModel() : null;
        // Sized from the transformed bounds, so width and height swap for orientations 5 to 8; the
        // canvas is filled white before filtering.
        BufferedImage transformBufferedImage = imageAffineTransformOp.createCompatibleDestImage(sourceBufferedImage, colorModel);
        Graphics2D g = transformBufferedImage.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, originWidth, originHeight);
        g.dispose();

        return imageAffineTransformOp.filter(sourceBufferedImage, transformBufferedImage);
    }

    public static boolean isWindows() {
        return CURRENT_OS.startsWith("windows");
    }

    /**
     * 是否为带盘符的windows路径，如 C:\ 或 C:/
     */
    public static boolean isWindowsPathWithDriveLetter(String path) {
        // A letter, a colon, then a slash or backslash: C:\data and d:/x match, while C:data and
        // /c/data do not.
        return path != null && path.matches("^[a-zA-Z]:[\\\\/].*");
    }

    /**
     * 去除文件名称中的特殊字符
     *
     * @param fileName
     * @return
     */
    public static String checkSpecialChar(String fileName) {
        // Removes the same ten characters containsSpecialChar tests, the ASCII and full-width
        // colon included, so its result always makes that method return false; a:b?.txt becomes
        // ab.txt, and blank or null input is returned unchanged.
        if (StringUtils.isNotBlank(fileName)) {
            fileName = fileName.replaceAll("\\\\", "");
            fileName = fileName.replaceAll("/", "");
            fileName = fileName.replaceAll(":", "");
            fileName = fileName.replaceAll("：", "");
            fileName = fileName.replaceAll("\\?", "");
            fileName = fileName.replaceAll("\\*", "");
            fileName = fileName.replaceAll("<", "");
            fileName = fileName.replaceAll(">", "");
            fileName = fileName.replaceAll("\\|", "");
            fileName = fileName.replaceAll("\"", "");
        }

        return fileName;
    }

    /**
     * 判断是否含有特殊字符
     *
     * @return true为包含，false为不包含
     */
    public static boolean containsSpecialChar(String str) {
        if (StringUtils.isNotBlank(str)) {
            return str.contains("\\") || str.contains("/") || str.contains(":") ||  str.contains("：")
                    || str.contains("?") || str.contains("*") || str.contains("<") ||str.contains(">")
                    || str.contains("|") || str.contains("\"");
        }

        return false;
    }

    public static String convertSuitableFileSize(long filesize) {
        int squ = 0;
        long filesize_bak = filesize;
        double preSize = 1024;
        // Divides by 1024 while the quotient exceeds 1, at most three times, choosing B, K, M or
        // G; exactly 1024 stays 1024B because 1024/1024 is not above 1.
        while (filesize_bak / preSize > 1 && squ < 3) {
            filesize_bak = (long) (filesize_bak / preSize);
            squ++;
        }

        String unit = "B";
        switch (squ) {
            case 0:
                unit = "B";
                break;
            case 1:
                unit = "K";
                break;
            case 2:
                unit = "M";
                break;
            case 3:
                unit = "G";
                break;
        }
        // Recomputed from the original size rather than the truncated loop value; below 100 in K,
        // M or G it keeps one decimal, so 1536 gives 1.5K, 2048 gives 2.0K and 200 MiB gives 200M.
        double size = (double) filesize / Math.pow(1024, squ);
        int scale = 0;
        if (squ > 0 && size < 100) {
            scale = 1;
        }
        String filesize_new = "";
        if (scale == 0) {
            filesize_new = Math.round(size) + "" + unit;
        } else {
            BigDecimal bd = new BigDecimal(size);
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
            bd = bd.setScale(scale, 4);
            filesize_new = bd.doubleValue() + "" + unit;
        }
        return filesize_new;
    }

}
