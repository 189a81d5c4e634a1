/*
 * Builds field-by-field change-log entries for watermark inserts and edits by handing each request
 * to a FileWmLoggerDetail bean chosen by watermark type. processWmDetailLog swaps null entities
 * for empty ones and picks the insert or edit path from the operate type. Both paths do the same
 * steps. They turn the content's type string into a WatermarkType, look up a bean name for it in
 * FileWmLoggerDetail.WATERMARK_DETAIL_LOG_PROCESS, and fetch that bean from the map filled at
 * construction. An edit that changes the watermark type is logged as an insert of the new settings
 * plus a single type-change entry.
 */
package com.zalmevel.file.watermark.log.loggerdetail;

import com.google.common.collect.Maps;
import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;
import com.zalmevel.mc.util.StringUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FileWmLoggerDetailManager {
    private static final Logger logger = LoggerFactory.getLogger(FileWmLoggerDetailManager.class);
    /**
     * Keyed by bean name; filled once in the constructor and only read afterwards by both dispatch
     * paths.
     */
    private final Map<String, FileWmLoggerDetail> fileWmLoggerDetailMap = Maps.newConcurrentMap();

    /**
     * Spring injects every FileWmLoggerDetail bean keyed by its bean name, such as
     * file_watermarkDetailLogText. A null map leaves this one empty, so every later name lookup
     * finds nothing.
     */
    public FileWmLoggerDetailManager(Map<String, FileWmLoggerDetail> fileWmLoggerDetailMap) {
        fileWmLoggerDetailMap = Optional.ofNullable(fileWmLoggerDetailMap).orElse(Maps.newConcurrentMap());
        this.fileWmLoggerDetailMap.putAll(fileWmLoggerDetailMap);
    }

    public List<LoggerDetailContext> processWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity, FileWmLogOperateTypeEnum wmOperateTypeEnum) {
        // Null inputs become empty entities before dispatch; the INSERT path reads only the new
        // entity.
        oldWatermarkEntity = Optional.ofNullable(oldWatermarkEntity).orElse(new WatermarkEntity());
        newWatermarkEntity = Optional.ofNullable(newWatermarkEntity).orElse(new WatermarkEntity());
        List<LoggerDetailContext> loggerDetailContextList;
        if (wmOperateTypeEnum == FileWmLogOperateTypeEnum.INSERT) {
            loggerDetailContextList = addWmDetailLog(newWatermarkEntity);
        } else if (wmOperateTypeEnum == FileWmLogOperateTypeEnum.EDIT) {
            loggerDetailContextList = updateWmDetailLog(oldWatermarkEntity, newWatermarkEntity);
        } else {
            // Any operate type other than INSERT and EDIT produces no detail entries.
            loggerDetailContextList = new ArrayList<>();
        }

        return loggerDetailContextList;
    }

    private List<LoggerDetailContext> addWmDetailLog(WatermarkEntity newWatermarkEntity) {
        WatermarkContentEntity watermarkContent = newWatermarkEntity.getWatermarkContent();
        String type = watermarkContent.getType();
        WatermarkType watermarkType = WatermarkType.getType(type);
        // A type string that resolves to NONE is logged as an error and yields an empty list.
        if (watermarkType == WatermarkType.NONE) {
            logger.error("\n >>>>>>>>>>>> add watermark detail log : none watermarkType : {}", watermarkType);

            return new ArrayList<>();
        }

        EnumMap<WatermarkType, String> wmTypeMap = FileWmLoggerDetail.WATERMARK_DETAIL_LOG_PROCESS.get();
        String processBeanName = wmTypeMap.get(watermarkType);
        // A watermark type with no registered bean name yields an empty list instead of a handler
        // call.
        if (StringUtils.isBlank(processBeanName)) {
            return new ArrayList<>();
        }

        FileWmLoggerDetail docWmLoggerDetail = fileWmLoggerDetailMap.get(processBeanName);

        return docWmLoggerDetail.addWmDetailLog(newWatermarkEntity);
    }

    private List<LoggerDetailContext> updateWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity) {
        WatermarkContentEntity newWatermarkContent = newWatermarkEntity.getWatermarkContent();
        String newType = newWatermarkContent.getType();
        WatermarkType newWatermarkType = WatermarkType.getType(newType);
        WatermarkContentEntity oldWatermarkContent = oldWatermarkEntity.getWatermarkContent();
        String oldType = oldWatermarkContent.getType();
        WatermarkType oldWatermarkType = WatermarkType.getType(oldType);
        // Both sides must resolve to a real type; if either is NONE, the edit produces no detail
        // entries.
        if (newWatermarkType == WatermarkType.NONE || oldWatermarkType == WatermarkType.NONE) {
            logger.error("\n >>>>>>>>>>>> add watermark detail log : none newWatermarkType : {} or oldWatermarkType : {}", newWatermarkType, oldWatermarkType);
            return new ArrayList<>();
        }

        // 获取包含日志处理器的map
        EnumMap<WatermarkType, String> wmTypeMap = FileWmLoggerDetail.WATERMARK_DETAIL_LOG_PROCESS.get();
        // The handler is chosen by the new type, since the new settings are what get described.
        String processBeanName = wmTypeMap.get(newWatermarkType);
        if (StringUtils.isBlank(processBeanName)) {
            return new ArrayList<>();
        }
        FileWmLoggerDetail fileWmLoggerDetail = fileWmLoggerDetailMap.get(processBeanName);
        List<LoggerDetailContext> loggerDetailContextList;
        // When the type changes, old and new fields are not comparable, so the new settings are
        // logged as a fresh insert.
        if (oldWatermarkType != newWatermarkType) {
            loggerDetailContextList = fileWmLoggerDetail.addWmDetailLog(newWatermarkEntity);
            WatermarkContentEntity currentWmContent = newWatermarkEntity.getWatermarkContent();
            String currentType = Optional.ofNullable(currentWmContent.getType()).orElse("");
            // The insert output's own type entry is dropped and replaced by one running from
            // oldType to the new type. For example, old A and new B leave exactly one type entry,
            // A to B.
            loggerDetailContextList = loggerDetailContextList.stream().filter(loggerDetailContext -> !FileWmLogFieldEnum.type.getKey().equals(loggerDetailContext.getFieldName())).collect(Collectors.toList());
            LoggerDetailContext typeLoggerDetailContext = FileWmLogUtils.assembleLogDetail(oldType, currentType, FileWmLogFieldEnum.type);
            if (typeLoggerDetailContext != null) {
                loggerDetailContextList.add(typeLoggerDetailContext);
            }
        } else {
            // Same type on both sides, so the handler compares old and new values field by field.
            loggerDetailContextList = fileWmLoggerDetail.updateWmDetailLog(oldWatermarkEntity, newWatermarkEntity);
        }

        return loggerDetailContextList;
    }
}
