/** Stand-in for the platform's file-capability request. */
package com.zalmevel.eteams.file.client.file;

import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class FileCapabilityParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String option;
    private String module;
    private String userId;
    private FileWatermarkParamVo fileWatermarkParam;
    private Map<String, Object> otherParams;
}
