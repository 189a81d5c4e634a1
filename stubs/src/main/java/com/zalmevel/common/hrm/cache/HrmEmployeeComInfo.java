package com.zalmevel.common.hrm.cache;

import com.zalmevel.common.hrm.util.HrmDepartmentUtil;
import com.zalmevel.stubs.hrm.EmployeeDirectory;

/** Stand-in for the platform's cached employee record, read from the employee directory. */
public class HrmEmployeeComInfo {

    private final EmployeeDirectory.Employee employee;

    public HrmEmployeeComInfo(EmployeeDirectory.Employee employee) {
        this.employee = employee;
    }

    /** The nearest department of type subcompany, starting at the employee's own department; null when none. */
    public HrmDepartmentComInfo findSubcompanyInfo() {
        EmployeeDirectory.Department department = EmployeeDirectory.department(employee.departmentId);
        while (department != null && !HrmDepartmentUtil.isSubcompany(department.type)) {
            department = EmployeeDirectory.department(department.parentId);
        }
        return department == null ? null : new HrmDepartmentComInfo(department);
    }
}
