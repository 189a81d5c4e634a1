/*
 * Closing step of the presigned-download chain: returns the rule result, including the generated
 * URL, that an earlier step left on the shared process parameter, wrapped in a new result object.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.core.FileStoWithRuleManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储生成预签名下载结束处理
 */
@Component
public class FileStoPreSignedDlEndProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoWithRuleManager stoWithRuleManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        // Nothing here rebuilds the value, so the result carries null if no earlier step set it.
        StoWithRuleDto stoWithRuleDto = stoProcessParam.getStoWithRuleDto();
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setStoWithRuleDto(stoWithRuleDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
