/*
 * Tells the watermark setting form which of its fields to show and what help text the enable
 * switch carries. The three display flags are primitives that default to true, so an instance
 * where no setter was called shows every field; only the help text starts as null.
 */
package com.zalmevel.file.watermark.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 水印实例设置相关的配置
 */
public class WatermarkSettingConfigDto implements Serializable {
    private static final long serialVersionUID = -2126573280272472151L;

    /**
     * Primitive, so it can never be null; false hides the apply-to section.
     */
    @ApiModelProperty(value = "水印设置表单是否显示【应用于】")
    private boolean showApplyTo = true;

    @ApiModelProperty(value = "水印设置表单是否显示【水印名称】")
    private boolean showWatermarkName = true;

    @ApiModelProperty(value = "水印设置表单是否显示【水印描述】")
    private boolean showWatermarkDescription = true;

    /**
     * Null means no tip has been set.
     */
    @ApiModelProperty(value = "水印设置表单【启用】按钮提示信息")
    private String enableStatusHelpTip;

    public boolean isShowApplyTo() {
        return showApplyTo;
    }

    public void setShowApplyTo(boolean showApplyTo) {
        this.showApplyTo = showApplyTo;
    }

    public boolean isShowWatermarkName() {
        return showWatermarkName;
    }

    public void setShowWatermarkName(boolean showWatermarkName) {
        this.showWatermarkName = showWatermarkName;
    }

    public String getEnableStatusHelpTip() {
        return enableStatusHelpTip;
    }

    public void setEnableStatusHelpTip(String enableStatusHelpTip) {
        this.enableStatusHelpTip = enableStatusHelpTip;
    }

    public boolean isShowWatermarkDescription() {
        return showWatermarkDescription;
    }

    public void setShowWatermarkDescription(boolean showWatermarkDescription) {
        this.showWatermarkDescription = showWatermarkDescription;
    }
}
