package com.zalmevel.common.cache.tablecache.impl;

import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.stubs.hrm.EmployeeDirectory;

import org.springframework.stereotype.Component;

/** Stand-in for the platform's table cache: employee and department records by id from the employee directory (null when unknown). */
@Component
public class ComInfoCache {

    public <T> T getCacheById(Class<T> type, Long id) {
        Object info = null;
        if (type == HrmEmployeeComInfo.class && EmployeeDirectory.employee(id) != null) {
            info = new HrmEmployeeComInfo(EmployeeDirectory.employee(id));
        } else if (type == HrmDepartmentComInfo.class && EmployeeDirectory.department(id) != null) {
            info = new HrmDepartmentComInfo(EmployeeDirectory.department(id));
        }
        return type.cast(info);
    }
}
