/*
 * Request for a module's partner status; carries the same fields as FileWmPartnerDto.
 */
package com.zalmevel.file.watermark.entity.plug;

@Deprecated
public class FileWmPartnerParam extends FileWmPartnerDto {
}
