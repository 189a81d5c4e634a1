/*
 * Wraps one Page of WatermarkEntity results in a serializable object. page starts null, and there
 * is no toString override.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.teams.core.orm.mybatis.Page;

import java.io.Serializable;

@Deprecated
public class WatermarkPageDto implements Serializable {
    private static final long serialVersionUID = 7343290525593534530L;
    private Page<WatermarkEntity> page;

    public Page<WatermarkEntity> getPage() {
        return page;
    }

    public void setPage(Page<WatermarkEntity> page) {
        this.page = page;
    }
}
