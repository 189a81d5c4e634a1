/*
 * Query or save of a module's watermark partner; partnerType is bound from the request on save.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.file.watermark.entity.plug.FileWmPartnerDto;

@Deprecated
public class WatermarkPartnerParam extends FileWmPartnerDto {
}
