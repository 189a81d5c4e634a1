/** Stand-in for the platform's storage rule. */
package com.zalmevel.eteams.file.client.param.storage.rule;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoRuleConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean compressedStorage;
    private Boolean encryptedStorage;
    private String sysFileAlgorithm;
    private Long latestVersionId;
}
