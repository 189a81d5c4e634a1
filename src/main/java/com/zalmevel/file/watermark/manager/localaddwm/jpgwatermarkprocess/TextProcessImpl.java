/*
 * Draws a text watermark on a jpg: the lines that WatermarkUtils.processText gives, stacked and
 * tiled over the image the way ImageProcessImpl tiles a watermark image (same rotation, opacity
 * and 50-pixel gaps). The result is written back as jpg.
 */
package com.zalmevel.file.watermark.manager.localaddwm.jpgwatermarkprocess;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.FontEnum;
import com.zalmevel.file.watermark.entity.LineParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Spring bean named jpg_textProcess, a JpgWatermarkProcess for jpg images.
 */
@Service("jpg_textProcess")
@Deprecated
public class TextProcessImpl implements JpgWatermarkProcess {

    /**
     * Each missing setting gets a default: the FontEnum.MICROSOFT_YA_HEI family, size 10, opacity
     * 100, rotation 0, color black. Opacity above 100 is cut to 100, so 150 gives alpha 1.0 and 40
     * gives 0.4.
     */
    @Override
    public InputStream add(InputStream inputStream, WatermarkContentParam watermarkContentParam) throws IOException {
        // A null stream fails here with CODE_20031, before anything is decoded.
        ValidatedUtils.state(inputStream != null, CodeMsgEnum.CODE_20031);
        String font = Optional.ofNullable(watermarkContentParam.getFont()).orElse(FontEnum.MICROSOFT_YA_HEI.getFamilyName());
        int size = Optional.ofNullable(watermarkContentParam.getSize()).orElse(10);
        int opacity = Math.min(Optional.ofNullable(watermarkContentParam.getOpacity()).orElse(100), 100);
        int rotation = Optional.ofNullable(watermarkContentParam.getRotation()).orElse(0);
        String color = Optional.ofNullable(watermarkContentParam.getColor()).orElse("#000000");
        List<LineParam> lines = WatermarkUtils.processText(font, size, watermarkContentParam.getTextContent());
        // The block of lines is as wide as its widest line and as tall as all line heights added
        // together; with no lines both are 0, so tiles repeat every 50 pixels.
        double textWidth = lines.stream().mapToDouble(LineParam::getWidth).max().orElse(0);
        double textHeight = lines.stream().mapToDouble(LineParam::getHeight).sum();

        BufferedImage sourceImage = ImageIO.read(inputStream);
        Graphics2D g2d = (Graphics2D) sourceImage.getGraphics();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity / 100f));
        g2d.setFont(new Font(font, Font.PLAIN, size));
        // #RRGGBB, an alpha suffix is left to the opacity
        g2d.setColor(Color.decode(StringUtils.left(color, 7)));
        int ascent = g2d.getFontMetrics().getAscent();
        // Degrees become radians with the sign flipped: rotation 30 gives -π/6, which turns the
        // text counterclockwise in image coordinates, where y points down.
        double theta = -(rotation / 180.0) * Math.PI;
        AffineTransform originTransform = g2d.getTransform();
        // The int loop variables take a double step, which the compound assignment truncates. A
        // block 120 by 28.5 steps x by 170 and y by 78.5, so y runs 0, 78, 156. Tiles start inside
        // the image and may run past its edges.
        for (int y = 0; y < sourceImage.getHeight(); y += textHeight + 50) {
            for (int x = 0; x < sourceImage.getWidth(); x += textWidth + 50) {
                // Rotates about the tile's top-left corner, so each copy turns in place.
                g2d.rotate(theta, x, y);
                // drawString places the baseline, so adding the ascent puts the top of the first
                // line at y.
                double lineY = y + ascent;
                for (LineParam line : lines) {
                    g2d.drawString(line.getLine(), x, (float) lineY);
                    lineY += line.getHeight();
                }
                // Restoring the saved transform keeps rotations from adding up from one tile to
                // the next.
                g2d.setTransform(originTransform);
            }
        }
        g2d.dispose();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The output is re-encoded as jpg whatever format was read, and the whole image is held in
        // memory.
        ImageIO.write(sourceImage, "jpg", byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }
}
