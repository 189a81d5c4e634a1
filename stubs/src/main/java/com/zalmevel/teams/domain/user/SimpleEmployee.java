package com.zalmevel.teams.domain.user;

import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.io.Serializable;

import lombok.Data;

/** Stand-in for the platform's lightweight user; the employee id is the id. */
@Data
public class SimpleEmployee implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String tenantKey;
    private String username;
    private String name;
    private String jobNum;
    private String mobile;
    private String email;
    private SimpleDepartment department;

    public Long getEmployeeId() {
        return id;
    }
}
