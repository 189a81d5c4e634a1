package com.zalmevel.teams.security.context;

import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** Stand-in for the platform's sign-in user: the employee named by the setting stubs.employee-id, in the sign-in tenant. */
@Component
public class UserContext {

    private static Long employeeId;

    @Value("${stubs.employee-id:}")
    void setEmployeeId(Long id) {
        employeeId = id;
    }

    /** The signed-in employee (details from the employee directory when listed there), or null when none is set. */
    public static SimpleEmployee getCurrentUser() {
        if (employeeId == null) {
            return null;
        }
        SimpleEmployee employee = Optional.ofNullable(new HrmCommonUtil().getSimpleEmployee(employeeId))
                .orElseGet(SimpleEmployee::new);
        employee.setId(employeeId);
        employee.setTenantKey(TenantContext.getCurrentTenantKey());
        return employee;
    }

    public static Long getCurrentEmployeeId() {
        return employeeId;
    }
}
