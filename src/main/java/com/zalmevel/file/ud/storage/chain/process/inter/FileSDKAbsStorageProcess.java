/*
 * Base for file-SDK storage-chain steps bound to FileSDkStorageChain. It fixes the parameter and
 * result types of FileBaseStorageProcess and gives subclasses helpers to read the storage type and
 * resolve the acting employee. It also declares two hook codes, registered for the file SDK hook
 * module, for before and after the storage logic.
 */
package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.loom.api.enums.WeaHookModuleInfo;
import com.zalmevel.loom.context.annotation.WeaHook;
import com.zalmevel.loom.context.annotation.WeaHookDef;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p> 描述： 附件存储链模板处理</p>
 **/
@WeaHookDef(moduleInfo = WeaHookModuleInfo.FILE_SDK)
public abstract class FileSDKAbsStorageProcess implements FileBaseStorageProcess<FileStoProcessParam,FileStoProcessDto,FileSDkStorageChain> {
    public static Logger logger = LoggerFactory.getLogger(FileSDKAbsStorageProcess.class);

    /**
     * getEmployee dereferences both injected beans, so it only works on instances Spring has
     * populated.
     */
    @Autowired
    private HrmCommonUtil hrmCommonUtil;
    @Autowired
    private WeaUserUtil weaUserUtil;
    protected FileStorage getFileStorage(FileStoProcessParam stoProcessParam){
        return Optional.ofNullable(stoProcessParam)
                .map(FileStoProcessParam::getFileStorage)
                .orElse(FileStorage.NONE);
    }
    /**
     * The parameter's employee object wins if it has an id. Otherwise the id is compared with the
     * default public user's id and, if different, looked up through HrmCommonUtil; anything left
     * unresolved throws the RuntimeException.
     */
    protected SimpleEmployee getEmployee(FileStoProcessParam stoProcessParam){
        Optional<FileStoProcessParam> stoProcessParamOp = Optional.ofNullable(stoProcessParam);
        Optional<SimpleEmployee> employeeOptional = stoProcessParamOp
                .map(FileStoProcessParam::getEmployee)
                .filter(simpleEmployee -> null != simpleEmployee.getEmployeeId());
        if(!employeeOptional.isPresent()){
            employeeOptional = stoProcessParamOp.map(FileStoProcessParam::getEmployeeId)
                    .map(employeeId -> {
                        SimpleEmployee publicUser = weaUserUtil.getDefaultPublic();
                        boolean isPublicUser = publicUser.getEmployeeId().equals(employeeId);
                        SimpleEmployee simpleEmployee = isPublicUser
                                ? publicUser : hrmCommonUtil.getSimpleEmployee(employeeId);
                        return simpleEmployee;
                    });
        }
        return employeeOptional.orElseThrow(()-> new RuntimeException("employee id is null"));
    }
    /**
     * Each field value repeats its annotation code so callers can refer to the hook by a constant.
     */
    @WeaHook(code = "FILE_SDK_STORAGE_HOOK_001",owner = "file",desc = "文件存储业务逻辑前置操作钩子")
    public static String FILE_SDK_STORAGE_HOOK_001 = "FILE_SDK_STORAGE_HOOK_001";

    @WeaHook(code = "FILE_SDK_STORAGE_HOOK_002",owner = "file",desc = "文件存储业务逻辑后置操作钩子")
    public static String FILE_SDK_STORAGE_HOOK_002 = "FILE_SDK_STORAGE_HOOK_002";


}
