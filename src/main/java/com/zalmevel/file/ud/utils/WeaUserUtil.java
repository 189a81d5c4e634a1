/*
 * Resolves a SimpleEmployee either for a given employee id or for the current request, and
 * substitutes a synthetic public user when no real employee applies. getSimpleEmployee sends the
 * three FileConstant source ids and the default public id to getPublic, and sends all other ids to
 * HrmCommonUtil. getDefaultEmployee tries the security context user first, then the RPC context
 * employee id, then a default public user whose tenant key comes from the RPC context or from the
 * argument.
 */
package com.zalmevel.file.ud.utils;

import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.constant.FileConstant;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WeaUserUtil {


    @Autowired
    private HrmCommonUtil hrmCommonUtil;


    /**
     * 获取 SimpleEmployee，公共来源返回公共用户
     */
    public SimpleEmployee getSimpleEmployee(Long empId){
        // A new default public user is built on each call only so its id can be compared with
        // empId.
        SimpleEmployee defaultPublic = getDefaultPublic();
        if(Objects.equals(empId,FileConstant.auth_source) || Objects.equals(empId, FileConstant.login_source) || Objects.equals(empId, FileConstant.public_source) || Objects.equals(empId,defaultPublic.getEmployeeId())){
            return getPublic(empId);
        }
        return hrmCommonUtil.getSimpleEmployee(empId);
    }


    /**
     * 获取公共 SimpleEmployee
     */
    public SimpleEmployee getPublic(Long empId){
        // Each call returns a new object, so a caller may change it, as getDefaultEmployee does
        // with the tenant key.
        SimpleEmployee simpleEmployee = new SimpleEmployee();
        simpleEmployee.setId(empId);
        simpleEmployee.setTenantKey("all_teams");
        simpleEmployee.setUsername(SystemEnv.getHtmlLabelName(197528L,"sdk 公共上传"));
        return simpleEmployee;
    }



    /**
     * 获取默认SimpleEmployee
     */
    public SimpleEmployee getDefaultPublic() {
        return getPublic(-999999L);
    }

    /**
     * 获取默认用户
     */
    public SimpleEmployee getDefaultEmployee(String tenantKey){
        // The cast assumes that any context user is a SimpleEmployee.
        SimpleEmployee se = (SimpleEmployee) UserContext.getCurrentUser();
        if (se != null){
            return se;
        }
        Long empId = TenantRpcContext.getEmployeeIdLong();
        if (empId != null){
            return hrmCommonUtil.getSimpleEmployee(empId);
        }
        se = getDefaultPublic();
        String rpcContextTenantKey = TenantRpcContext.getCurrentTenantKey();
        // A null, empty or whitespace RPC tenant key falls back to the argument, which may itself
        // be null.
        if (StringUtils.isNotBlank(rpcContextTenantKey)){
            se.setTenantKey(rpcContextTenantKey);
        }else {
            se.setTenantKey(tenantKey);
        }
        return se;
    }
}
