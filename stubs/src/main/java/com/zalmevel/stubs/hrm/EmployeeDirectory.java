package com.zalmevel.stubs.hrm;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Stand-in for the platform's HR directory: employees and departments read once from classpath stubs/employees.json. */
public final class EmployeeDirectory {

    public static class Employee {
        public Long id;
        public String name;
        public String username;
        public String jobNum;
        public String mobile;
        public String email;
        public String tenantKey;
        public Long departmentId;
        public String loginName;
        public Integer langId;
    }

    public static class Department {
        public Long id;
        public String name;
        /** "subcompany" or "department" */
        public String type;
        public Long parentId;
    }

    private static class Data {
        List<Employee> employees;
        List<Department> departments;
    }

    private static final Map<Long, Employee> EMPLOYEES;
    private static final Map<Long, Department> DEPARTMENTS;

    static {
        try (Reader reader = new InputStreamReader(
                EmployeeDirectory.class.getClassLoader().getResourceAsStream("stubs/employees.json"), StandardCharsets.UTF_8)) {
            Data data = new Gson().fromJson(reader, Data.class);
            EMPLOYEES = data.employees.stream().collect(Collectors.toMap(e -> e.id, Function.identity()));
            DEPARTMENTS = data.departments.stream().collect(Collectors.toMap(d -> d.id, Function.identity()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private EmployeeDirectory() {
    }

    public static Employee employee(Long id) {
        return EMPLOYEES.get(id);
    }

    public static Department department(Long id) {
        return DEPARTMENTS.get(id);
    }
}
