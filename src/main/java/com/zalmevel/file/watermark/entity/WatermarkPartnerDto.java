/*
 * The partner a module's watermarks use, as an int code (0 local, 1 wps, 2 foxit).
 */
package com.zalmevel.file.watermark.entity;

@Deprecated
public class WatermarkPartnerDto extends WatermarkPartnerEntity {
}
