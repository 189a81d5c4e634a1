/*
 * Records watermark list events (create, edit and delete) by turning a WatermarkLog into a
 * FileWmLogParam that carries the watermark id, name, tenant, employee, client message and an
 * operation type, then handing it to the handler that FileWmListLogProxy returns for the log's
 * module. Each method is independent and shares only the injected proxy. Missing client messages,
 * entities and contents are replaced with empty objects so the getters can be called without null
 * checks.
 */
package com.zalmevel.file.watermark.log.service;

import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.log.FileWmLogParam;
import com.zalmevel.file.watermark.log.FileWmListLogProxy;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @descriptions 文件水印列表操作日志
 */
@Component
@Deprecated
public class FileWmListLogService {

    /**
     * Supplies the per-module handler that receives every FileWmLogParam built in this class.
     */
    @Autowired
    private FileWmListLogProxy fileWmListLogProxy;

    /**
     * 水印新建日志
     *
     * @param watermarkLog
     */
    public void addFileWmListLog(WatermarkLog watermarkLog) {

        WatermarkEntity currentWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        // No current watermark means there is nothing to log, so the method returns without
        // saving; watermarkLog itself must be non-null or the first getter throws
        // NullPointerException.
        if (currentWatermarkEntity == null) {
            return;
        }

        String module = watermarkLog.getModule();

        String tenantKey = watermarkLog.getTenantKey();

        ClientMessage clientMessage = watermarkLog.getClientMessage();

        Long employeeId = watermarkLog.getEmployeeId();

        // An empty ClientMessage is stored instead of null, so the saved parameter always has a
        // client message object.
        clientMessage = Optional.ofNullable(clientMessage).orElse(new ClientMessage());

        Long watermarkId = currentWatermarkEntity.getId();

        WatermarkContentEntity watermarkContent = currentWatermarkEntity.getWatermarkContent();

        // Only the content object is defaulted here; its name can still be null and is passed on
        // as is.
        watermarkContent = Optional.ofNullable(watermarkContent).orElse(new WatermarkContentEntity());

        String watermarkName = watermarkContent.getName();


        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setWatermarkId(watermarkId);

        fileWmLogParam.setEmployeeId(employeeId);

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setWatermarkName(watermarkName);

        fileWmLogParam.setClientMessage(clientMessage);

        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.INSERT_WM);


        // The proxy is asked for the handler matching the module, and the parameter goes to that
        // handler's accept call.
        fileWmListLogProxy.saveFileWmListLogData(module).accept(fileWmLogParam);

    }

    /**
     * 水印编辑日志
     *
     * @param watermarkLog
     */
    public void updateFileWmListLog(WatermarkLog watermarkLog) {

        // A null log is replaced with an empty one, so this method still saves an EDIT_WM entry,
        // with null id, tenant and employee, instead of throwing.
        watermarkLog = Optional.ofNullable(watermarkLog)
                .orElse(new WatermarkLog());

        WatermarkEntity oldWatermarkEntity = watermarkLog.getOldWatermarkEntity();

        WatermarkEntity newWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        Long employeeId = watermarkLog.getEmployeeId();

        String tenantKey = watermarkLog.getTenantKey();

        ClientMessage clientMessage = watermarkLog.getClientMessage();

        clientMessage = Optional.ofNullable(clientMessage).orElse(new ClientMessage());

        // Both entities are defaulted so the content lookups below work even when only one side of
        // the edit is present.
        oldWatermarkEntity = Optional.ofNullable(oldWatermarkEntity).orElse(new WatermarkEntity());

        newWatermarkEntity = Optional.ofNullable(newWatermarkEntity).orElse(new WatermarkEntity());

        WatermarkContentEntity oldWatermarkContent = oldWatermarkEntity.getWatermarkContent();

        oldWatermarkContent = Optional.ofNullable(oldWatermarkContent).orElse(new WatermarkContentEntity());

        String oldWatermarkName = oldWatermarkContent.getName();

        // The old name falls back to an empty string because it is used as the equalsIgnoreCase
        // argument and as the fallback value below.
        oldWatermarkName = Optional.ofNullable(oldWatermarkName).orElse("");

        Long watermarkId = newWatermarkEntity.getId();

        WatermarkContentEntity watermarkContent = newWatermarkEntity.getWatermarkContent();

        watermarkContent = Optional.ofNullable(watermarkContent).orElse(new WatermarkContentEntity());

        String newWatermarkName = watermarkContent.getName();

        // A separate local is needed because oldWatermarkName was reassigned, and the lambda below
        // may only capture an effectively final variable.
        String finalOldWatermarkName = oldWatermarkName;
        // The value WatermarkUtils.isBlank yields for the new name is kept only if it differs from
        // the old name ignoring case; otherwise the old name is logged, e.g. old "Alpha" and new
        // "ALPHA" gives "Alpha", old "Alpha" and new "Beta" gives "Beta".
        String finalWmName = WatermarkUtils.isBlank(newWatermarkName)
                .filter(tempName -> !tempName.equalsIgnoreCase(finalOldWatermarkName))
                .orElse(finalOldWatermarkName);

        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setEmployeeId(employeeId);
        fileWmLogParam.setWatermarkId(watermarkId);
        fileWmLogParam.setWatermarkName(finalWmName);
        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.EDIT_WM);

        fileWmLogParam.setClientMessage(clientMessage);

        String module = watermarkLog.getModule();

        fileWmListLogProxy.saveFileWmListLogData(module).accept(fileWmLogParam);
    }


    /**
     * 删除单条水印日志
     *
     * @param watermarkLog
     */
    private void deleteFileWmListLog(WatermarkLog watermarkLog) {
        // Unlike the edit path, the log itself is not defaulted here, so a null watermarkLog
        // throws NullPointerException.
        Long employeeId = watermarkLog.getEmployeeId();
        String tenantKey = watermarkLog.getTenantKey();

        WatermarkEntity watermarkEntity = Optional.ofNullable(watermarkLog.getCurrentWatermarkEntity()).orElse(new WatermarkEntity());

        Long watermarkId = watermarkEntity.getId();

        // A missing content object gives an empty name rather than null.
        String watermarkName = Optional.ofNullable(watermarkEntity.getWatermarkContent()).map(WatermarkContentEntity::getName).orElse("");

        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setEmployeeId(employeeId);

        fileWmLogParam.setWatermarkId(watermarkId);

        fileWmLogParam.setWatermarkName(watermarkName);

        // The operation type tells the handler this entry is a deletion, though the parameter is
        // built the same way as for a create.
        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.DELETE_WM);

        String module = watermarkLog.getModule();

        fileWmListLogProxy.saveFileWmListLogData(module).accept(fileWmLogParam);
    }



}
