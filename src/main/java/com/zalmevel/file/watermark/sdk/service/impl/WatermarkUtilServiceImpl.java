/*
 * Collects the values that text watermarks can fill in for one employee, as a map from field name
 * to string. Values read straight from the SimpleEmployee and from the clock go in first. The
 * login name, division and department then come from a remote passport call and the ComInfoCache
 * inside one try block. If that block fails, the error is logged and the map is returned with
 * whatever keys were put before the failure. A null employee gives an empty map.
 */
package com.zalmevel.file.watermark.sdk.service.impl;

import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.common.hrm.util.HrmDepartmentUtil;
import com.zalmevel.file.watermark.sdk.service.WatermarkUtilService;
import com.zalmevel.file.watermark.utils.DateUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.api.remote.RemotePassportService;
import com.zalmevel.teams.core.entity.IdEntity;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WatermarkUtilServiceImpl implements WatermarkUtilService {
    private final static Logger logger = LoggerFactory.getLogger(WatermarkUtilServiceImpl.class);
    /**
     * Remote service asked for the employee's custom login parameters; only the "loginName" entry
     * is used.
     */
    @RpcReference
    private RemotePassportService remotePassportService;
    @Autowired
    private ComInfoCache comInfoCache;

    @Override
    public Map<String, String> getDefaultTextFieldValue(SimpleEmployee employee) {
        Map<String, String> fieldValueMap = new HashMap<>();
        if (employee == null) {
            return fieldValueMap;
        }
        String tenantKey = employee.getTenantKey();
        Long employeeId = employee.getEmployeeId();

        fieldValueMap.put("userName", employee.getName()); // 用户姓名
        fieldValueMap.put("userNumber", employee.getJobNum()); // 工号
        fieldValueMap.put("phoneNumber", employee.getMobile()); // 电话号码
        fieldValueMap.put("email", employee.getEmail()); // 电子邮件
        // Uses string concatenation, so an id of 1001 becomes "1001" and a null id becomes "null".
        fieldValueMap.put("employeeId", employeeId + ""); // 用户id
        // One Date instance feeds both the date and the time fields, so the two describe the same
        // instant.
        Date date = new Date();
        fieldValueMap.put("date", DateUtils.format(date, "yyyy-MM-dd")); // 当前日期
        fieldValueMap.put("time", DateUtils.format(date, "HH:mm:ss")); // 当前时间
        try {
            Map<String, String> customLoginParamMap = remotePassportService.getCustomLoginParams(tenantKey, employeeId);
            // Falls back to "" both when the remote map is null and when it has no "loginName"
            // entry.
            String loginName = Optional.ofNullable(customLoginParamMap).map(paramMap -> paramMap.get("loginName")).orElse("");
            fieldValueMap.put("loginName", loginName); // 登录用户名
            HrmEmployeeComInfo hrmEmployeeComInfo = comInfoCache.getCacheById(HrmEmployeeComInfo.class, employeeId);
            HrmDepartmentComInfo subCompanyInfo = hrmEmployeeComInfo.findSubcompanyInfo();
            String subCompanyName = Optional.ofNullable(subCompanyInfo).map(HrmDepartmentComInfo::getName).orElse("");
            fieldValueMap.put("division", subCompanyName); // 所属分部
            // An employee with no department looks up department id 0.
            Long departmentId = Optional.ofNullable(employee).map(SimpleEmployee::getDepartment).map(IdEntity::getId).orElse(0L);
            HrmDepartmentComInfo hrmDepartmentComInfo = comInfoCache.getCacheById(HrmDepartmentComInfo.class, departmentId);
            // When the department record's type marks it as a subcompany, the department field is
            // left as ""; only other departments give their name.
            boolean isSubCompany = HrmDepartmentUtil.isSubcompany(hrmDepartmentComInfo.getType());
            String departmentName = "";
            if (!isSubCompany) {
                departmentName = Optional.ofNullable(employee.getDepartment()).map(SimpleDepartment::getName).orElse("");
            }
            fieldValueMap.put("department", departmentName); // 所属部门
        } catch (Exception e) {
            logger.error("###### WatermarkUtilServiceImpl.getDefaultTextFieldValue error", e);
        }

        return fieldValueMap;
    }
}
