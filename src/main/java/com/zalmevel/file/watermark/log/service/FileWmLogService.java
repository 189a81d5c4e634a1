/*
 * Writes detailed watermark audit entries for creation, editing, enable status changes and
 * apply-to (view, print, download) changes. Create and edit ask FileWmLoggerDetailManager to diff
 * an old and a new WatermarkEntity, while status and apply-to build each field entry with
 * FileWmLogUtils.assembleLogDetail. Every method drops null detail entries and returns without
 * saving when none remain; otherwise it fills a FileWmLogParam with tenant, employee, client
 * message and operation type and passes it to the handler FileWmLogProxy returns for the module.
 * The methods share only the two injected beans.
 */
package com.zalmevel.file.watermark.log.service;

import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.BaseCommonEntity;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.WatermarkApplyTo;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WatermarkLog;
import com.zalmevel.file.watermark.entity.log.FileWmLogParam;
import com.zalmevel.file.watermark.log.FileWmLogProxy;
import com.zalmevel.file.watermark.log.loggerdetail.FileWmLoggerDetailManager;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FileWmLogService {


    /**
     * Provides the per-module handler that receives each finished FileWmLogParam.
     */
    @Autowired
    private FileWmLogProxy fileWmLogProxy;

    /**
     * Computes the list of field-level differences between two watermark entities for a given
     * operation type.
     */
    @Autowired
    private FileWmLoggerDetailManager fileWmLoggerDetailManager;

    /**
     * 新建水印成功的日志
     *
     * @param watermarkLog
     */
    public void addFileWmLog(WatermarkLog watermarkLog) {
        WatermarkEntity currentWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        // Without a current watermark there is nothing to describe, so no entry is written;
        // watermarkLog must be non-null.
        if (currentWatermarkEntity == null) {
            return;
        }
        String tenantKey = watermarkLog.getTenantKey();

        Long employeeId = watermarkLog.getEmployeeId();

        String employeeName = watermarkLog.getEmployeeName();

        ClientMessage clientMessage = watermarkLog.getClientMessage();

        String module = watermarkLog.getModule();

        clientMessage = Optional.ofNullable(clientMessage).orElse(new ClientMessage());

        Long watermarkId = currentWatermarkEntity.getId();

        WatermarkContentEntity watermarkContent = currentWatermarkEntity.getWatermarkContent();

        watermarkContent = Optional.ofNullable(watermarkContent).orElse(new WatermarkContentEntity());

        String watermarkName = watermarkContent.getName();

        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setWatermarkId(watermarkId);
        fileWmLogParam.setTenantKey(tenantKey);
        fileWmLogParam.setEmployeeId(employeeId);
        fileWmLogParam.setEmployeeName(employeeName);
        fileWmLogParam.setWatermarkName(watermarkName);

        // A new, empty WatermarkEntity stands in for the old side, so the manager compares the
        // created watermark against a blank one; the returned list must not be null, or the stream
        // below throws.
        List<LoggerDetailContext> loggerDetailContextList = fileWmLoggerDetailManager.processWmDetailLog(new WatermarkEntity(), currentWatermarkEntity, FileWmLogOperateTypeEnum.INSERT);

        // Null entries are removed first, so a list holding only nulls counts as no change.
        loggerDetailContextList = loggerDetailContextList
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // An insert with no detail entries is not logged at all.
        if (loggerDetailContextList.isEmpty()) {
            return;
        }

        fileWmLogParam.setDetailList(loggerDetailContextList);

        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.INSERT);

        fileWmLogParam.setClientMessage(clientMessage);

        fileWmLogProxy.saveFileWmLogData(module).accept(fileWmLogParam);
    }


    /**
     * 编辑水印成功日志
     *
     * @param watermarkLog
     */
    public void updateFileWmLog(WatermarkLog watermarkLog) {

        // A null log is replaced with an empty one, so both sides default to empty entities below
        // and the diff may find nothing, ending the method early.
        watermarkLog = Optional.ofNullable(watermarkLog).orElse(new WatermarkLog());

        String module = watermarkLog.getModule();

        WatermarkEntity oldWatermarkEntity = watermarkLog.getOldWatermarkEntity();

        WatermarkEntity newWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        ClientMessage clientMessage = watermarkLog.getClientMessage();

        clientMessage = Optional.ofNullable(clientMessage).orElse(new ClientMessage());

        String tenantKey = watermarkLog.getTenantKey();

        Long employeeId = watermarkLog.getEmployeeId();

        String employeeName = watermarkLog.getEmployeeName();

        // Both sides are made non-null so the manager always receives two entities to compare.
        oldWatermarkEntity = Optional.ofNullable(oldWatermarkEntity).orElse(new WatermarkEntity());

        newWatermarkEntity = Optional.ofNullable(newWatermarkEntity).orElse(new WatermarkEntity());

        Long watermarkId = newWatermarkEntity.getId();

        WatermarkContentEntity watermarkContent = newWatermarkEntity.getWatermarkContent();

        watermarkContent = Optional.ofNullable(watermarkContent).orElse(new WatermarkContentEntity());

        String newWatermarkName = watermarkContent.getName();

        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setWatermarkId(watermarkId);

        // The logged name is always the new one, which may be null if the new content has no name.
        fileWmLogParam.setWatermarkName(newWatermarkName);

        List<LoggerDetailContext> loggerDetailContextList = fileWmLoggerDetailManager.processWmDetailLog(oldWatermarkEntity, newWatermarkEntity, FileWmLogOperateTypeEnum.EDIT);

        loggerDetailContextList = loggerDetailContextList
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Edits that produce no differences are skipped, so saving an unchanged watermark writes
        // no entry.
        if (loggerDetailContextList.isEmpty()) {
            return;
        }

        fileWmLogParam.setDetailList(loggerDetailContextList);

        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.EDIT);

        fileWmLogParam.setClientMessage(clientMessage);

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setEmployeeId(employeeId);

        fileWmLogParam.setEmployeeName(employeeName);

        fileWmLogProxy.saveFileWmLogData(module).accept(fileWmLogParam);
    }


    /**
     * 水印状态变更日志
     *
     * @param watermarkLog
     */
    public void fileWmEnableStatusLog(WatermarkLog watermarkLog) {

        String module = watermarkLog.getModule();

        Long employeeId = watermarkLog.getEmployeeId();

        String tenantKey = watermarkLog.getTenantKey();

        String employeeName = watermarkLog.getEmployeeName();

        ClientMessage clientMessage = watermarkLog.getClientMessage();


        WatermarkEntity oldWatermarkEntity = watermarkLog.getOldWatermarkEntity();

        WatermarkEntity currentWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        // The id comes from the current entity and is null when that entity is missing.
        Long watermarkId = Optional.ofNullable(currentWatermarkEntity).map(BaseCommonEntity::getId).orElse(null);

        // Each open flag stays null when its entity is missing, which the condition below uses to
        // tell an unknown old state from a real one.
        Boolean oldOpen = Optional.ofNullable(oldWatermarkEntity).map(WatermarkEntity::getOpen).orElse(null);

        Boolean newOpen = Optional.ofNullable(currentWatermarkEntity).map(WatermarkEntity::getOpen).orElse(null);

        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.EDIT);

        fileWmLogParam.setWatermarkId(watermarkId);

        List<LoggerDetailContext> loggerDetailContextList = new ArrayList<>();

        // A status entry is requested whenever an old state exists, even if unchanged, or when
        // there is no old state and the watermark is now open; for example old null and new false
        // adds nothing, old null and new true adds one entry, and old true and new false adds one
        // entry.
        if (oldOpen != null || (newOpen != null && newOpen)) {
            loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldOpen, newOpen, FileWmLogFieldEnum.status));
        }

        // Any null that assembleLogDetail returned is removed, so the emptiness check sees only
        // real entries.
        loggerDetailContextList = loggerDetailContextList
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        if (loggerDetailContextList.isEmpty()) {
            return;
        }

        fileWmLogParam.setDetailList(loggerDetailContextList);

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setEmployeeId(employeeId);

        fileWmLogParam.setEmployeeName(employeeName);

        fileWmLogParam.setClientMessage(clientMessage);

        fileWmLogParam.setDetailList(loggerDetailContextList);

        fileWmLogProxy.saveFileWmLogData(module).accept(fileWmLogParam);
    }


    /**
     * 水印应用场景操作日志
     */
    public void fileWmApplyToLog(WatermarkLog watermarkLog) {
        Long employeeId = watermarkLog.getEmployeeId();

        String tenantKey = watermarkLog.getTenantKey();

        String module = watermarkLog.getModule();

        String employeeName = watermarkLog.getEmployeeName();

        ClientMessage clientMessage = watermarkLog.getClientMessage();

        WatermarkEntity oldWatermarkEntity = watermarkLog.getOldWatermarkEntity();

        WatermarkEntity currentWatermarkEntity = watermarkLog.getCurrentWatermarkEntity();

        /*水印id*/
        Long watermarkId = Optional.ofNullable(currentWatermarkEntity).map(BaseCommonEntity::getId).orElse(null);

        // A missing entity or apply-to object is replaced with an empty WatermarkApplyTo, so the
        // getters below can be called without null checks.
        WatermarkApplyTo currentWmApplyTo = Optional.ofNullable(currentWatermarkEntity).map(WatermarkEntity::getWatermarkApplyTo).orElse(new WatermarkApplyTo());

        WatermarkApplyTo oldWmApplyTo = Optional.ofNullable(oldWatermarkEntity).map(WatermarkEntity::getWatermarkApplyTo).orElse(new WatermarkApplyTo());

        /*新的应用场景*/
        Boolean view = currentWmApplyTo.getView();

        Boolean print = currentWmApplyTo.getPrint();

        Boolean download = currentWmApplyTo.getDownload();

        /*旧的应用场景*/
        Boolean oldView = oldWmApplyTo.getView();

        Boolean oldPrint = oldWmApplyTo.getPrint();

        Boolean oldDownload = oldWmApplyTo.getDownload();

        List<LoggerDetailContext> loggerDetailContextList = new ArrayList<>();

        // The view entry is added only when the new flag is set and either it was switched on with
        // no old value or an old value exists and view != oldView; old null and new false adds
        // nothing, old null and new true adds an entry, and old true and new false adds an entry.
        if (view != null && ((view && oldView == null) || (oldView != null && view != oldView))) {
            loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldView, view, FileWmLogFieldEnum.view));
        }

        // Print follows the same rule as view.
        if (print != null && ((print && oldPrint == null) || (oldPrint != null && print != oldPrint))) {
            loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldPrint, print, FileWmLogFieldEnum.print));
        }

        // Download follows the same rule as view.
        if (download != null && ((download && oldDownload == null) || (oldDownload != null && download != oldDownload))) {
            loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldDownload, download, FileWmLogFieldEnum.download));
        }

        loggerDetailContextList = loggerDetailContextList
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // When none of the three flags qualifies, nothing is saved.
        if (loggerDetailContextList.isEmpty()) {
            return;
        }

        // The parameter is created only after at least one change is known, and always as an EDIT
        // operation.
        FileWmLogParam fileWmLogParam = new FileWmLogParam();

        fileWmLogParam.setWmOperateTypeEnum(FileWmLogOperateTypeEnum.EDIT);

        fileWmLogParam.setWatermarkId(watermarkId);

        fileWmLogParam.setEmployeeName(employeeName);

        fileWmLogParam.setTenantKey(tenantKey);

        fileWmLogParam.setEmployeeId(employeeId);

        fileWmLogParam.setClientMessage(clientMessage);

        fileWmLogParam.setDetailList(loggerDetailContextList);

        // The module picks the handler, and the finished parameter with its detail list is passed
        // to its accept call.
        fileWmLogProxy.saveFileWmLogData(module).accept(fileWmLogParam);
    }

}
