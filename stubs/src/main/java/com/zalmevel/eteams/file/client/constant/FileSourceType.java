/** Stand-in for the platform's upload source types. */
package com.zalmevel.eteams.file.client.constant;

public enum FileSourceType {
    form(1);

    private final Integer sourceId;

    FileSourceType(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getSourceId() {
        return sourceId;
    }
}
