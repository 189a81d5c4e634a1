package com.zalmevel.teams.api.remote;

import java.util.Map;

/** Stand-in for the platform's passport RPC service (login data of an employee, key "loginName"). */
public interface RemotePassportService {

    Map<String, String> getCustomLoginParams(String tenantKey, Long employeeId);
}
