/*
 * Tiles an uploaded watermark picture across a raster image. The picture is fetched by file id and
 * tenant and scaled to 150x150. It is then drawn over the source on a grid at the given opacity,
 * each copy rotated about its own top-left corner. The result is re-encoded as JPG into a new
 * in-memory stream.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jpg_imageProcess")
@Deprecated
public class ImageProcessImpl implements JpgWatermarkProcess {

    private static final Logger logger = LoggerFactory.getLogger(ImageProcessImpl.class);
    @RpcReference
    private FileClientService fileClientService;
    @Autowired
    private FileCommonStorageManager fileStorageManager;

    @Override
    public InputStream add(InputStream inputStream, WatermarkContentParam watermarkContentParam) throws IOException {

        // Tenant key and watermark file id are required; a null opacity means 100 and a null
        // rotation means 0 degrees.
        ValidatedUtils.state(inputStream != null, CodeMsgEnum.CODE_20031);
        Long fileId = watermarkContentParam.getFileId();
        String tenantKey = watermarkContentParam.getTenantKey();
        ValidatedUtils.state(StringUtils.isNotBlank(tenantKey), CodeMsgEnum.CODE_20023);
        ValidatedUtils.state(fileId != null, CodeMsgEnum.CODE_20032);
        int opacity = Optional.ofNullable(watermarkContentParam.getOpacity()).orElse(100);
        Integer rotation = Optional.ofNullable(watermarkContentParam.getRotation()).orElse(0);
        //构造 水印图片输入流
        BufferedImage watermarkImage;
        // Closed right after decoding.
        try (InputStream watermarkImageInputStream = getWatermarkImage(fileId,tenantKey)) {
            watermarkImage = ImageIO.read(watermarkImageInputStream);
        }
        watermarkImage = resize(watermarkImage,150,150);
        //构造 原始图片输入流
        opacity = Math.min(opacity, 100);
        // Only the top is clamped: opacity 40 gives alpha 0.4, and 150 gives 1.0.
        float alpha = opacity / 100f;
        // ImageIO.read does not close this stream, so the caller still owns it.
        BufferedImage sourceImage = ImageIO.read(inputStream);
        Graphics2D g2d = (Graphics2D) sourceImage.getGraphics();
        AlphaComposite alphaChannel = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        g2d.setComposite(alphaChannel);
        // A rotation of 90 gives -PI/2, which turns tiles counter-clockwise on screen because
        // Java2D's y axis points down.
        double theta = -(rotation / 180.0) * Math.PI;
        AffineTransform originTransform = g2d.getTransform();
        // Tile size plus a 50 pixel gap: 200 for the 150 pixel tile.
        double watermarkWidth = watermarkImage.getWidth() + 50d;
        double watermarkHeight = watermarkImage.getHeight() + 50d;
        //两张图片左上角对齐
        for (int y = 0; y < sourceImage.getHeight(); y += watermarkHeight) {
            // A 500x300 source gets tiles at x 0, 200, 400 and y 0, 200, six in all; tiles
            // crossing an edge are clipped.
            for (int x = 0; x < sourceImage.getWidth(); x += watermarkWidth) {
                // Rotating about (x, y) anchors each tile's corner; restoring the saved transform
                // keeps rotations from adding up.
                g2d.rotate(theta, x, y);
                g2d.drawImage(watermarkImage, x, y, null);
                //旋转完将g2d设置为原始角度
                g2d.setTransform(originTransform);
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Always JPG, whatever the source format.
        ImageIO.write(sourceImage, "jpg", byteArrayOutputStream);
        g2d.dispose();
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }
    /**
     * On a storage failure the error is logged and null is returned.
     */
    private InputStream getWatermarkImage(Long fileId, String tenantKey){
        FileObj fileObj = fileClientService.get(fileId);
        String url = fileObj.getUrl();
        InputStream inputStream = null;
        try {
            inputStream = fileStorageManager.getFile(url, tenantKey);
        } catch (Exception e) {
           logger.error(">>>>>>get file inputStream failed:",e);
        }
        return inputStream;
    }
    /**
     * An ARGB canvas keeps the watermark's transparency after smooth scaling.
     */
    private BufferedImage resize(BufferedImage img, int height, int width) {
        Image tmp = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        BufferedImage dimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = dimg.createGraphics();
        g2d.drawImage(tmp, 0, 0, null);
        g2d.dispose();
        return dimg;
    }


}
