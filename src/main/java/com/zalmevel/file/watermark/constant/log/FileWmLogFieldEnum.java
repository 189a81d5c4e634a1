/*
 * Describes the watermark fields that can appear in a change log. Each constant pairs a field key
 * with a Chinese display name and a label id for translation, and get resolves a key to its
 * constant.
 */
package com.zalmevel.file.watermark.constant.log;

import java.util.Arrays;

/**
 * FileWmLogFieldEnum
 * 文件水印的log字段枚举
 */
@Deprecated
public enum  FileWmLogFieldEnum {

    name("name", "水印名称", 129976L),
    type("type", "水印类型", 117960L),
    size("size", "字体大小", 129998L),
    color("color", "字体颜色", 129997L),
    opacity("opacity", "不透明度(百分比)", 129977L),
    position("position", "水印位置", 129980L),
    tiled("tiled", "平铺", 129978L),
    tilt("tilt", "倾斜45°", 129984L),
    washout("washout", "冲蚀效果", 130011L),
    width("width", "水印宽度", 129981L),
    height("height", "水印高度", 129983L),
    textContent("textContent", "文字内容", 130001L),
    fileId("fileId", "图片", 103222L),
    view("view", "查看", 53245L),
    download("download", "下载", 57189L),
    print("print", "打印", 114198L),
    status("status", "应用状态", 129052L),
    preview("preview", "预览", 55633L),
    folderWm("folderWm", "设为文件夹水印", 104666L),
    scale("scale", "缩放(百分比)", 129985L),
    /**
     * NONE has an empty key and label id 0. It is the fallback for any key not listed, so get
     * never returns null.
     */
    NONE("", "", 0L);

    private String key;

    private String labelName;

    private Long labelId;

    FileWmLogFieldEnum() {
    }

    FileWmLogFieldEnum(String key, String labelName, Long labelId) {
        this.key = key;
        this.labelName = labelName;
        this.labelId = labelId;
    }

    public String getKey() {
        return key;
    }

    public String getLabelName() {
        return labelName;
    }

    public Long getLabelId() {
        return labelId;
    }

    /**
     * The comparison ignores case, so "TEXTCONTENT" finds textContent. A null key matches nothing
     * and gives NONE, and when more than one constant matches, the first in declaration order
     * wins.
     */
    public static FileWmLogFieldEnum get(String key) {
        FileWmLogFieldEnum[] logFieldEnums = FileWmLogFieldEnum.values();
        return Arrays.stream(logFieldEnums)
                .filter(value -> value.getKey().equalsIgnoreCase(key))
                .findFirst()
                .orElse(NONE);
    }


}
