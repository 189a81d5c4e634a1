package com.zalmevel.common.hrm.util;

import com.zalmevel.stubs.hrm.EmployeeDirectory;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import org.springframework.stereotype.Component;

/** Stand-in for the platform's employee lookup: SimpleEmployee built from the employee directory (null when unknown). */
@Component
public class HrmCommonUtil {

    public SimpleEmployee getSimpleEmployee(Long employeeId) {
        EmployeeDirectory.Employee e = EmployeeDirectory.employee(employeeId);
        if (e == null) {
            return null;
        }
        SimpleEmployee employee = new SimpleEmployee();
        employee.setId(e.id);
        employee.setName(e.name);
        employee.setUsername(e.username);
        employee.setJobNum(e.jobNum);
        employee.setMobile(e.mobile);
        employee.setEmail(e.email);
        employee.setTenantKey(e.tenantKey);
        EmployeeDirectory.Department d = EmployeeDirectory.department(e.departmentId);
        if (d != null) {
            SimpleDepartment department = new SimpleDepartment();
            department.setId(d.id);
            department.setName(d.name);
            employee.setDepartment(department);
        }
        return employee;
    }
}
