/** Stand-in for the platform's file-capability RPC service (e.g. partner watermarking). */
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileCapabilityParam;
import com.zalmevel.eteams.file.client.file.FileCapabilityResult;

public interface OfficialFileConvertService {
    WeaResult<FileCapabilityResult> capabilityFile(FileCapabilityParam param);
}
