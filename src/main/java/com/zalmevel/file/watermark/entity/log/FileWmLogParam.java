/*
 * Holds the inputs for one watermark log entry: the watermark's id and name, the operation type,
 * client details, the acting employee and tenant, and a list of detail contexts. The log proxies
 * read employeeId, fill in the employee through addSimpleEmployee, and then pass the whole object
 * to FileWmLogUtils.getSaveLogDataRunnable.
 */
package com.zalmevel.file.watermark.entity.log;

import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录日志构建的参数
 *
 */
@Deprecated
public class FileWmLogParam {

    /** 水印ID */
    private Long watermarkId;

    /** 水印名称 */
    private String watermarkName;

    /** 操作类型 */
    private FileWmLogOperateTypeEnum wmOperateTypeEnum = FileWmLogOperateTypeEnum.NONE;

    /** 客户端信息 */
    private ClientMessage clientMessage;

    /** 员工id */
    private Long employeeId;

    /** 员工信息 */
    private SimpleEmployee employee;

    /** 租户 */
    private String tenantKey;

    /** 操作人姓名 */
    private String employeeName;

    public Long getEmployeeId() {
        return employeeId;
    }

    /**
     * The proxies read this id when saving. A null id makes them store an empty SimpleEmployee
     * instead of looking one up.
     */
    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * The save consumers always overwrite this from employeeId, so a value set here before saving
     * does not survive.
     */
    public SimpleEmployee getEmployee() {
        return employee;
    }

    public void setEmployee(SimpleEmployee employee) {
        this.employee = employee;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public ClientMessage getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(ClientMessage clientMessage) {
        this.clientMessage = clientMessage;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(Long watermarkId) {
        this.watermarkId = watermarkId;
    }

    public String getWatermarkName() {
        return watermarkName;
    }

    public void setWatermarkName(String watermarkName) {
        this.watermarkName = watermarkName;
    }

    /**
     * Defaults to NONE when never set, so it is non-null unless null is passed to the setter.
     */
    public FileWmLogOperateTypeEnum getWmOperateTypeEnum() {
        return wmOperateTypeEnum;
    }

    public void setWmOperateTypeEnum(FileWmLogOperateTypeEnum wmOperateTypeEnum) {
        this.wmOperateTypeEnum = wmOperateTypeEnum;
    }

    /**
     * Starts as an empty mutable list so callers can add details at once. The getter returns this
     * same list, and the setter replaces it, possibly with null.
     */
    private List<LoggerDetailContext> detailList = new ArrayList<>();

    public List<LoggerDetailContext> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<LoggerDetailContext> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        // Prints every field except the employee object; only its id and name appear.
        return "WatermarkConfigLogParam{" +
                "watermarkId=" + watermarkId +
                ", watermarkName='" + watermarkName + '\'' +
                ", wmOperateTypeEnum=" + wmOperateTypeEnum +
                ", clientMessage=" + clientMessage +
                ", employeeId=" + employeeId +
                ", tenantKey='" + tenantKey + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", detailList=" + detailList +
                '}';
    }
}
