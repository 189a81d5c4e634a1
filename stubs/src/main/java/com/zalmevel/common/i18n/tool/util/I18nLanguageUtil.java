package com.zalmevel.common.i18n.tool.util;

import com.zalmevel.stubs.hrm.EmployeeDirectory;

import java.util.Optional;

/** Stand-in for the platform's language lookup: the employee's langId from the employee directory (7 when unknown). */
public class I18nLanguageUtil {

    public static int getLangId(Long employeeId) {
        return Optional.ofNullable(EmployeeDirectory.employee(employeeId)).map(e -> e.langId).orElse(7);
    }
}
