/*
 * One rendered change line with its sort order; lines without a known field sort first.
 */
package com.zalmevel.file.watermark.entity.log;

import lombok.Data;

@Data
@Deprecated
public class FileWmLogOrderParam {
    // 字段key
    private String key;
    // 排序
    private Double order = 0D;
    // 变更内容
    private String value;
}
