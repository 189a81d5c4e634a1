/** Stand-in for the platform's watermark specification ("text" or "image"). */
package com.zalmevel.eteams.file.client.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileWatermarkParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private TextWatermark textWatermark;
    private ImageWatermark imageWatermark;

    @Data
    public static class TextWatermark implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        private Integer rotate;
        private int size = 14;
        private float transparent = 1f;
        private String color = "#000000";
        private String position;
        private boolean tiled;
        private boolean tilt;
        private int x;
        private int y;
        private int width = 200;
        private int height = 200;
    }

    @Data
    public static class ImageWatermark implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long imageFileId;
        private String watermark_filename;
        private String watermark_url;
        private String position;
        private Integer rotate;
        private float transparent = 1f;
        private boolean tiled;
        private boolean tilt;
        private int x;
        private int y;
        private int width = 200;
        private int height = 200;
        private float scale = 1f;
        private boolean no_washout;
    }
}
