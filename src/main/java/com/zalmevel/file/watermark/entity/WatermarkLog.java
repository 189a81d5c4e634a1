/*
 * Records one watermark change: the entity before and after, a client message, the employee who
 * made it (id and name), the tenant and the module. WatermarkDto carries one of these objects in
 * its watermarkLog field. The class does no comparison itself; it only holds what callers set.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

@Deprecated
public class WatermarkLog implements Serializable {
    private static final long serialVersionUID = -7774895096208275892L;
    /**
     * The setters store the given entities by reference. If a caller later mutates an entity, the
     * logged before or after state changes with it.
     */
    private WatermarkEntity oldWatermarkEntity;
    private WatermarkEntity currentWatermarkEntity;
    /**
     * ClientMessage is held as given, with no checks.
     */
    private ClientMessage clientMessage;
    private Long employeeId;
    private String employeeName;
    private String tenantKey;

    /**
     * module can be set and read but is not part of toString.
     */
    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public WatermarkEntity getOldWatermarkEntity() {
        return oldWatermarkEntity;
    }

    public void setOldWatermarkEntity(WatermarkEntity oldWatermarkEntity) {
        this.oldWatermarkEntity = oldWatermarkEntity;
    }

    public WatermarkEntity getCurrentWatermarkEntity() {
        return currentWatermarkEntity;
    }

    public void setCurrentWatermarkEntity(WatermarkEntity currentWatermarkEntity) {
        this.currentWatermarkEntity = currentWatermarkEntity;
    }

    public ClientMessage getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(ClientMessage clientMessage) {
        this.clientMessage = clientMessage;
    }

    /**
     * Both entities are printed through their own toString, including nested content, so one log
     * line can be long. The module field is omitted.
     */
    @Override
    public String toString() {
        return "WatermarkLog{" +
                "oldWatermarkEntity=" + oldWatermarkEntity +
                ", currentWatermarkEntity=" + currentWatermarkEntity +
                ", clientMessage=" + clientMessage +
                ", employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                '}';
    }
}
