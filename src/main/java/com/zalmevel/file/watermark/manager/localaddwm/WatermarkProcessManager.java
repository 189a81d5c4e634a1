/*
 * Contract for looking up a watermark process by its type string.
 */
package com.zalmevel.file.watermark.manager.localaddwm;

@Deprecated
public interface WatermarkProcessManager {

    WatermarkProcess getProcess(String type);
}
