/*
 * A change line that the log page draws itself ("color" swatch or "image" thumbnail): title,
 * old and new value, and for images the old and new file names.
 */
package com.zalmevel.file.watermark.entity.log;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getOldKey() {
        return oldKey;
    }

    public void setOldKey(String oldKey) {
        this.oldKey = oldKey;
    }

    public String getNewKey() {
        return newKey;
    }

    public void setNewKey(String newKey) {
        this.newKey = newKey;
    }
}
