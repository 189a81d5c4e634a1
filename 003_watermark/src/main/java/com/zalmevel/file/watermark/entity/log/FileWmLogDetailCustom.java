/*
 * A change line that the log page draws itself ("color" swatch or "image" thumbnail): title,
 * old and new value, and for images the old and new file names.
 */
package com.zalmevel.file.watermark.entity.log;

import lombok.Data;

@Data
@Deprecated
public class FileWmLogDetailCustom {
    // 标题
    private String title;
    // 类型 color/image
    private String type;
    private String oldValue;
    private String newValue;
    private String oldKey;
    private String newKey;
}
