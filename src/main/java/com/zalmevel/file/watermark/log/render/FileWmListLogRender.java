/*
 * Post-processes operation-log rows for the watermark configuration list, through methods
 * registered by ElogMethod names. The list hook edits each row map in place: it adds a localised
 * operate-type name and sets the target name to "--" for enable and disable rows. The detail hook
 * returns its rows unchanged. A private helper builds a map from text-field id to localised label
 * out of TextFieldEnum.
 */
package com.zalmevel.file.watermark.log.render;

import com.zalmevel.common.elog.annotation.ElogMethod;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.watermark.client.TextContentFieldClient;
import com.zalmevel.file.watermark.constant.TextFieldEnum;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.log.FileWmLogProxy;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FileWmListLogRender  {
    private static final Logger logger = LoggerFactory.getLogger(FileWmListLogRender.class);

    @Autowired
    private TextContentFieldClient textContentFieldClient;
    @RpcReference
    private FileClientService fileClientService;
    /**
     * Optional injection: the field stays null when no FileWmLogProxy bean exists.
     */
    @Autowired(required = false)
    private FileWmLogProxy fileWmLogProxy;

    @ElogMethod("fileWcListLogProcessing")
    public Object docWcListLogProcessing(List<Map> list) {
        // The caller and tenant are only logged here; a missing user is logged as -1.
        SimpleEmployee user = UserContext.getCurrentUser();
        String tenantKey = TenantContext.getCurrentTenantKey();
        logger.info("\n >>>>>>>>>>>>>>>>>> file watermark config List log processing param -> userId : {},tenantKey : {}",
                Optional.ofNullable(user).map(SimpleEmployee::getEmployeeId).orElse(-1L),
                tenantKey);

        // 日志列表为空，返回空列表
        list = Optional.ofNullable(list).orElse(new ArrayList<>());

        // 不修改列表长度的情况下，遍历改变String
        list.forEach(map -> {
            // 处理操作类型
            Object operatetypeObj = map.get("operatetype");
            // A missing operatetype becomes an empty string before the enum lookup.
            String originOperateType = Optional.ofNullable(operatetypeObj).map(String.class::cast).orElse("");
            FileWmLogOperateTypeEnum fileWmLogOperateTypeEnum = FileWmLogOperateTypeEnum.get(originOperateType);
            if (fileWmLogOperateTypeEnum == FileWmLogOperateTypeEnum.ENABLE_WM || fileWmLogOperateTypeEnum == FileWmLogOperateTypeEnum.DISABLE_WM) {
                map.put("targetname", "--");
            }
            // The enum's label id selects the localised text, and its name is passed alongside.
            String operateTypeName = SystemEnv.getHtmlLabelName(fileWmLogOperateTypeEnum.getLabelId().longValue(), fileWmLogOperateTypeEnum.getName());
            map.put("operatetypename", operateTypeName);
        });

        return list;
    }

    @ElogMethod("fileWcListDetailLogProcessing")
    public Object docWcListDetailLogProcessing(List<Map> list) {
        // Detail rows pass through unchanged.
        return list;
    }

    /**
     * <p>description 获取文字字段映射  id -> 名称 的map </p>
     *
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    private Map<String, String> getTextFieldMap() {
        TextFieldEnum[] values = TextFieldEnum.values();
        // With the (a, b) -> b merge, a duplicate id keeps the label of the later enum constant.
        return Arrays.stream(values).collect(Collectors.toMap(TextFieldEnum::getId, this::getTextFieldLabel, (a, b) -> b));
    }

    private String getTextFieldLabel(TextFieldEnum textFieldEnum) {
        return SystemEnv.getHtmlLabelName(textFieldEnum.getLabelId().longValue(), textFieldEnum.getDesc());
    }
}
