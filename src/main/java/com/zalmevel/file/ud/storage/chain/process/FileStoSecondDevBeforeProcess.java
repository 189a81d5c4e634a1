/*
 * Offers the shared process parameter to custom hooks registered under FILE_SDK_STORAGE_HOOK_001,
 * but only when the server config turns on secondary-development mode. The hooks get a map made by
 * writing the parameter to JSON and parsing it back, so they see a copy of its serialized fields
 * and cannot alter the parameter object. Any failure is logged and does not halt the chain.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.utils.NoStreamGsonUtils;
import com.zalmevel.file.ud.config.FileSDKServerConfig;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.loom.context.domain.WeaHookCommonRequest;
import com.zalmevel.loom.context.domain.WeaHookRequest;
import com.zalmevel.loom.context.register.RegHookEventActuator;

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]执行前二开处理
 */
@Component
public class FileStoSecondDevBeforeProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileSDKServerConfig fileSDKServerConfig;

    @Autowired
    private RegHookEventActuator regHookEventActuator;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //是否二开模式
        Boolean fileSecondaryModeEnable = Optional.ofNullable(fileSDKServerConfig.getFileSecondaryModeEnable()).orElse(false);
        // A config value of null is read as false, so hooks are skipped unless the flag is
        // explicitly set.
        if (!fileSecondaryModeEnable) {
            //未开启二开模式，跳过后续执行
            //返回
            FileStoProcessDto stoProcessDto = new FileStoProcessDto();
            return FileWeaResult.success(stoProcessDto);
        }

        try {
            String jsonStr = NoStreamGsonUtils.toJsonStr(stoProcessParam);
            Map<String, Object> paramMap = (Map) NoStreamGsonUtils.fromJsonStr(jsonStr, Map.class);

            WeaHookRequest weaHookRequest = new WeaHookCommonRequest();
            weaHookRequest.setParams(paramMap);

            regHookEventActuator.execute(FILE_SDK_STORAGE_HOOK_001, weaHookRequest);
        } catch (Exception e) {
            // Any exception from serialization or from a hook is only logged; the step still
            // succeeds so later steps run.
            logger.error("\n >>>>>> FileStoSecondDevBeforeProcess doProcess failed : ", e);
        }
        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        // The result is empty whether or not hooks ran.
        return FileWeaResult.success(stoProcessDto);
    }

}
