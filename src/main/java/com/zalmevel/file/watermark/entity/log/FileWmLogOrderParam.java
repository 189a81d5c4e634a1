/*
 * One rendered change line with its sort order; lines without a known field sort first.
 */
package com.zalmevel.file.watermark.entity.log;

@Deprecated
public class FileWmLogOrderParam {
    // 字段key
    private String key;
    // 排序
    private Double order = 0D;
    // 变更内容
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Double getOrder() {
        return order;
    }

    public void setOrder(Double order) {
        this.order = order;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
