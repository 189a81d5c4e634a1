/*
 * Shared base for FileWmLogProxy and FileWmListLogProxy. It holds a logger and gives subclasses a
 * consumer that fills a log parameter's employee from an employee id.
 */
package com.zalmevel.file.watermark.log;

import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.file.watermark.entity.log.FileWmLogParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
public abstract class AbstractFileWmLogProxy {

    protected static final Logger logger = LoggerFactory.getLogger(AbstractFileWmLogProxy.class);

    @Autowired
    private HrmCommonUtil hrmCommonUtil;

    /**
     * 赋值操作人，候选人， 员工
     * @param employeeId 操作人
     */
    protected Consumer<FileWmLogParam> addSimpleEmployee(Long employeeId){
        // The lookup runs only when the consumer is accepted, not when it is built. A null id, or
        // a lookup that returns null, leaves an empty SimpleEmployee on the parameter.
        return fileWmLogParam -> {
            SimpleEmployee simpleEmployee = Optional.ofNullable(employeeId)
                    .map(hrmCommonUtil::getSimpleEmployee)
                    .orElse(new SimpleEmployee());

            fileWmLogParam.setEmployee(simpleEmployee);
        };
    }
}
