/*
 * Paging query of watermark configurations (WatermarkConfigClient.getWatermarkConfigList).
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkPageParam implements Serializable {

    private static final long serialVersionUID = 2230548157465104375L;
}
