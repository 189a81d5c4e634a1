/*
 * Builds field-change records and change-description text for watermark operation logs, and fills
 * the current elog context. assembleLogDetail turns an old/new pair into a LoggerDetailContext, or
 * into null when nothing changed. commonDelete, commonReplace and assembleValue append readable
 * fragments to a running change string. getSaveLogDataRunnable packages a FileWmLogParam into a
 * Runnable. When run, it drops null details, writes the operation, target, details, operator and
 * client data into ElogUtils.currentElogContext(), and then logs the parameter as JSON.
 */
package com.zalmevel.file.watermark.utils;

import com.zalmevel.common.elog.dto.LoggerContext;
import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.common.elog.util.ElogUtils;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.log.FileWmLogParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文档水印的的日志操作工具类
 */
@Deprecated
@SuppressWarnings("all")
public class FileWmLogUtils {

    private static final Logger logger = LoggerFactory.getLogger(FileWmLogUtils.class);

    private FileWmLogUtils() {

    }

    /**
     * 组装日志详细描述
     */
    public static LoggerDetailContext assembleLogDetail(Boolean oldValue, Boolean newValue, FileWmLogFieldEnum fileWmLogFieldEnum) {
        // Boolean values map to "1" for true, "0" for false and "" for null, so null and false
        // count as different values.
        String oldValueStr = "", newValueStr = "";
        if (oldValue != null) {
            oldValueStr = oldValue ? "1" : "0";
        }
        if (newValue != null) {
            newValueStr = newValue ? "1" : "0";
        }
        return assembleLogDetail(oldValueStr, newValueStr, fileWmLogFieldEnum);
    }

    /**
     * 组装日志详细描述
     */
    public static LoggerDetailContext assembleLogDetail(String oldValue, String newValue, FileWmLogFieldEnum fileWmLogFieldEnum) {
        // Null and "" are treated alike, so a change from null to "" produces no record.
        oldValue = Optional.ofNullable(oldValue).orElse("");
        newValue = Optional.ofNullable(newValue).orElse("");
        LoggerDetailContext loggerDetailContext = new LoggerDetailContext();
        if (!Objects.equals(oldValue, newValue)) {
            loggerDetailContext.setOldValue(oldValue);
            loggerDetailContext.setNewValue(newValue);
            loggerDetailContext.setFieldName(fileWmLogFieldEnum.getKey());
            loggerDetailContext.setFieldDesc(fileWmLogFieldEnum.getLabelName());
            loggerDetailContext.setCreate_time(new Date());
            loggerDetailContext.setUpdate_time(new Date());
        } else {
            // Returning null for unchanged fields lets callers build detail lists without checks;
            // the Runnable from getSaveLogDataRunnable strips those nulls.
            loggerDetailContext = null;
        }
        return loggerDetailContext;
    }

    /**
     * 添加中括号
     */
    public static String addSquareBracket(String value) {
        // Pads both sides with a space, so "abc" becomes " [abc] ".
        return " [" + value + "] ";
    }

    /**
     * 拼装值
     */
    public static String assembleValue(String changeValue, String newValue, String openStr, String closeStr) {
        // Only "1", in any case, selects openStr; "0", null or any other text selects closeStr,
        // which pairs with the "1"/"0" strings from the Boolean overload.
        if ("1".equalsIgnoreCase(newValue)) {
            changeValue += openStr;
        } else {
            changeValue += closeStr;
        }
        return changeValue;
    }

    public static Runnable getSaveLogDataRunnable(FileWmLogParam fileWmLogParam) {
        // Nothing is read from fileWmLogParam until the Runnable runs, so later changes to the
        // parameter object are seen. The operate type enum is dereferenced without a null check,
        // so a missing one throws NullPointerException.
        return () -> {
            FileWmLogOperateTypeEnum wmOperateTypeEnum = fileWmLogParam.getWmOperateTypeEnum();
            Long watermarkId = fileWmLogParam.getWatermarkId();
            String watermarkName = fileWmLogParam.getWatermarkName();
            String tenantKey = fileWmLogParam.getTenantKey();
            String employeeName = fileWmLogParam.getEmployeeName();
            SimpleEmployee currentUser = fileWmLogParam.getEmployee();
            // Defaults for the employee, the detail list and the client message let the rest of
            // the body run without null checks.
            currentUser = Optional.ofNullable(currentUser).orElse(new SimpleEmployee());
            List<LoggerDetailContext> detailList = fileWmLogParam.getDetailList();
            detailList = Optional.ofNullable(detailList).orElse(new ArrayList<>());
            detailList = detailList.stream().filter(Objects::nonNull).collect(Collectors.toList());
            ClientMessage clientMessage = fileWmLogParam.getClientMessage();
            clientMessage = Optional.ofNullable(clientMessage).orElse(new ClientMessage());
            // The employee's username is kept unless WatermarkUtils.isBlank returns an empty
            // Optional, in which case employeeName is used. The result is written back onto the
            // employee object, which is the parameter's own instance when one was given.
            String currentUsername = WatermarkUtils.isBlank(currentUser.getUsername()).orElse(employeeName);
            currentUser.setUsername(currentUsername);
            LoggerContext context = ElogUtils.currentElogContext();
            context.setOperateType(wmOperateTypeEnum.getKey());
            context.setOperateTypeName(wmOperateTypeEnum.getName());
            // A null watermark id becomes the text "null" through string concatenation.
            context.setTargetId(watermarkId + "");
            context.setTargetName(watermarkName);
            context.setDetailContexts(detailList);
            // appendLogInfo sets each context field only when its value is present, so an absent
            // client IP, tenant, terminal, employee id or username leaves that field as it was.
            appendLogInfo(currentUser, tenantKey, clientMessage).accept(context);
            context.setOperatedesc(SystemEnv.getHtmlLabelName(156222L, "点击查看"));
            String resultStr = GsonUtils.toJsonStr(fileWmLogParam);
            logger.info("\n >>>>>>>>>>>> add fileWmLog finish : {}", resultStr);
        };
    }


    private static Consumer<LoggerContext> appendLogInfo(SimpleEmployee currentUser, String tenantKey, ClientMessage clientMessage) {
        return context -> {
            String clientIp = clientMessage.getClientIp();
            String fromTerminal = clientMessage.getFromTerminal();
            WatermarkUtils.isBlank(clientIp).ifPresent(context::setClientIp);
            WatermarkUtils.isBlank(tenantKey).ifPresent(context::setTenant_key);
            WatermarkUtils.isBlank(fromTerminal).ifPresent(context::setFromTerminal);
            Optional.ofNullable(currentUser.getEmployeeId()).map(String::valueOf).ifPresent(context::setOperator);
            Optional.ofNullable(currentUser.getUsername()).ifPresent(context::setOperatorName);
        };
    }

    public static String commonDelete(String oldValue, String changeValue) {
        String rangHtmlLabelName = SystemEnv.getHtmlLabelName(473L, "删除");
        rangHtmlLabelName += addSquareBracket(oldValue);
        changeValue += rangHtmlLabelName;
        return changeValue;
    }

    public static String commonReplace(String oldValue, String newValue, String changeValue) {
        // When there was no previous value, only the new value is appended, for example " [B] ".
        if (StringUtils.isBlank(oldValue)) {
            changeValue += addSquareBracket(newValue);
        } else {
            // With the template 由#{0}修改为#{1}, an old value "A" and a new value "B" append "由 [A]
            // 修改为 [B] ".
            String rangHtmlLabelName = SystemEnv.getHtmlLabelName(135174L, "由#{0}修改为#{1}");
            rangHtmlLabelName = rangHtmlLabelName.replace("#{0}", addSquareBracket(oldValue));
            rangHtmlLabelName = rangHtmlLabelName.replace("#{1}", addSquareBracket(newValue));
            changeValue += rangHtmlLabelName;
        }
        return changeValue;
    }
}
