/*
 * Deprecated base for storage-chain steps that take a FileStoProcessParam. Subclasses implement
 * doProcess and use the two helpers here to read the storage type and resolve the acting employee.
 * Both helpers accept a null parameter: getFileStorage falls back to FileStorage.NONE, while
 * getEmployee throws when no employee can be resolved.
 */
package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p> 描述： 附件存储链模板处理</p>
 **/
@Deprecated
public abstract class FileAbstractStorageProcess implements FileStorageProcess  {
    public static Logger logger = LoggerFactory.getLogger(FileAbstractStorageProcess.class);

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
     * Prefers the employee object on the parameter, but only if it carries an id. Otherwise it
     * takes the bare employee id and returns the default public user when the ids match, or the
     * HrmCommonUtil lookup when they differ. A null parameter, a null id or a lookup returning
     * null all end in the RuntimeException.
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


}
