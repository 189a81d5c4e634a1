package com.zalmevel.stubs.hrm;

import com.zalmevel.teams.api.remote.RemotePassportService;

import java.util.Collections;
import java.util.Map;

import org.springframework.stereotype.Service;

/** Stand-in server of the platform's passport service: login data from the employee directory. */
@Service
public class PassportServiceStub implements RemotePassportService {

    @Override
    public Map<String, String> getCustomLoginParams(String tenantKey, Long employeeId) {
        EmployeeDirectory.Employee e = EmployeeDirectory.employee(employeeId);
        if (e == null) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("loginName", e.loginName);
    }
}
