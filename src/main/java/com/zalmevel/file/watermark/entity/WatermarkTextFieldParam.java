/*
 * Older name of the text-field request sent to the module services.
 */
package com.zalmevel.file.watermark.entity;

import com.zalmevel.file.watermark.entity.rpc.RemoteFileWmTextFieldParam;

@Deprecated
public class WatermarkTextFieldParam extends RemoteFileWmTextFieldParam {
}
