/*
 * Declares one call that builds a String-to-String map of default text-field values for a
 * SimpleEmployee.
 */
package com.zalmevel.file.watermark.sdk.service;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Map;

public interface WatermarkUtilService {

	Map<String, String> getDefaultTextFieldValue(SimpleEmployee user);
}
