package com.zalmevel.common.hrm.util;

/** Stand-in for the platform's department helpers: department types are "subcompany" or "department". */
public class HrmDepartmentUtil {

    public static boolean isSubcompany(String type) {
        return "subcompany".equals(type);
    }
}
