/*
 * Keeps the document and workflow EntityType names as private string constants in a class that
 * cannot be instantiated.
 */
package com.zalmevel.file.watermark.constant;

import com.zalmevel.teams.domain.EntityType;

@Deprecated
public class WatermarkGroup {
    private WatermarkGroup(){}

    private static final String DOCUMENT = EntityType.document.name();
    private static final String WORKFLOW = EntityType.workflow.name();
}
