package com.zalmevel.common.hrm.cache;

import com.zalmevel.stubs.hrm.EmployeeDirectory;

/** Stand-in for the platform's cached department record, read from the employee directory. */
public class HrmDepartmentComInfo {

    private final EmployeeDirectory.Department department;

    public HrmDepartmentComInfo(EmployeeDirectory.Department department) {
        this.department = department;
    }

    public String getName() {
        return department.name;
    }

    public String getType() {
        return department.type;
    }
}
