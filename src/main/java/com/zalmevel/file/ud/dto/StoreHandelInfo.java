/*
 * Bundles the context of a storage operation. That context is either the acting employee with an
 * upload or re-upload request, or a tenant key with a module name. Each constructor fills one of
 * these combinations and leaves every other field null, so readers have to check which request
 * object is present. The setters allow any mix. toString prints all five fields, including the
 * null ones.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public class StoreHandelInfo {

    public StoreHandelInfo() {
    }

    /**
     * Used when no employee or request is at hand, so the employee and both request fields stay
     * null.
     */
    public StoreHandelInfo(String tenantKey, String module) {
        this.tenantKey = tenantKey;
        this.module = module;
    }

    /**
     * Sets the re-upload request, and the plain upload request stays null.
     */
    public StoreHandelInfo(SimpleEmployee simpleEmployee, RemoteReUploadParam remoteReUploadParam) {
        this.simpleEmployee = simpleEmployee;
        this.remoteReUploadParam = remoteReUploadParam;
    }

    /**
     * Sets the plain upload request, and the re-upload request stays null.
     */
    public StoreHandelInfo(SimpleEmployee simpleEmployee, RemoteUploadParam remoteUploadParam) {
        this.simpleEmployee = simpleEmployee;
        this.remoteUploadParam = remoteUploadParam;
    }

    private SimpleEmployee simpleEmployee;
    private RemoteUploadParam remoteUploadParam;
    private RemoteReUploadParam remoteReUploadParam;

    /**
     * Left null by both employee-based constructors unless it is set later.
     */
    private String tenantKey;

    private String module;

    public SimpleEmployee getSimpleEmployee() {
        return simpleEmployee;
    }

    public void setSimpleEmployee(SimpleEmployee simpleEmployee) {
        this.simpleEmployee = simpleEmployee;
    }

    public RemoteUploadParam getRemoteUploadParam() {
        return remoteUploadParam;
    }

    public void setRemoteUploadParam(RemoteUploadParam remoteUploadParam) {
        this.remoteUploadParam = remoteUploadParam;
    }

    public RemoteReUploadParam getRemoteReUploadParam() {
        return remoteReUploadParam;
    }

    public void setRemoteReUploadParam(RemoteReUploadParam remoteReUploadParam) {
        this.remoteReUploadParam = remoteReUploadParam;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        return "StoreHandelInfo{" +
                "tenantKey='" + tenantKey + '\'' +
                ", module='" + module + '\'' +
                ", simpleEmployee=" + simpleEmployee +
                ", remoteUploadParam=" + remoteUploadParam +
                ", remoteReUploadParam=" + remoteReUploadParam +
                '}';
    }
}
