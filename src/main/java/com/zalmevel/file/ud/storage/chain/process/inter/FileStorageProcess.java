package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;

/**
 * <p> 描述： 文件存储处理基类</p>
 **/
@Deprecated
public interface  FileStorageProcess {
    /**
     * 模板存储处理
     * @param stoProcessParam 处理参数
     */
    FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam);

}
