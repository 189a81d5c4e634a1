/*
 * Builds detail log entries for image watermarks. Both methods start from the shared entries of
 * FileWmLoggerDetail. They then append the image file id and, for the WPS partner type, scale and
 * washout read from the JSON partner content. Add entries use an empty or null old value, while
 * update entries pair each old value with its new value.
 */
package com.zalmevel.file.watermark.log.loggerdetail;

import com.google.gson.Gson;
import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component("file_watermarkDetailLogImage")
@Deprecated
public class FileWmImageLoggerDetail implements FileWmLoggerDetail {

    @Override
    public List<LoggerDetailContext> addWmDetailLog(WatermarkEntity newWatermarkEntity) {
        // Because the common entries come first, the list order is name, type, width, height,
        // opacity, any WPS common fields, then the image fields. The argument must be non-null
        // here, since getWatermarkContent is called on it directly below.
        List<LoggerDetailContext> loggerDetailContextList = addCommonWmDetailLog(newWatermarkEntity);

        // 其他差异部分会是单独的逻辑，现在写后面
        WatermarkContentEntity watermarkContent = newWatermarkEntity.getWatermarkContent();
        // The common step has already returned an empty list for missing content, so this returns
        // that empty list.
        if(watermarkContent == null){
            return loggerDetailContextList;
        }

        Long fileId = watermarkContent.getFileId();

        // A null file id is logged as an empty string; for example, 1024 becomes "1024".
        String fileIdStr = Optional.ofNullable(fileId).map(String::valueOf).orElse("");
        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail("", fileIdStr, FileWmLogFieldEnum.fileId));

        //判断水印类型
        int newPartnerType = Optional.ofNullable(newWatermarkEntity.getPartnerType()).orElse(0);
        WatermarkPartnerType currentWatermarkPartnerType = WatermarkPartnerType.getTypeInteger(newPartnerType);
        // If the helper's Optional is empty, "{}" is parsed below, which gives a
        // WpsWMContentEntity with no fields set from JSON.
        String partnerContent = WatermarkUtils.isBlank(watermarkContent.getPartnerContent()).orElse("{}");

        switch (currentWatermarkPartnerType){
            case WPS:
                WpsWMContentEntity currentWpsWMContentEntity = new Gson().fromJson(partnerContent, WpsWMContentEntity.class);

                Double scale = currentWpsWMContentEntity.getScale();
                String scaleStr = Optional.ofNullable(scale).map(String::valueOf).orElse("");
                // Boolean entries get null as the old value, unlike the "" used for string
                // entries.
                boolean washout = currentWpsWMContentEntity.isWashout();

                // 缩放比例
                loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail("", scaleStr, FileWmLogFieldEnum.scale));
                // 是否去底色
                loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(null, washout, FileWmLogFieldEnum.washout));
                break;
            case LOCAL:
                logger.info("\n >>>>>>>>>>> process image WmLoggerDetail type : local");
                break;
            default:
                logger.info("\n >>>>>>>>>>> process image WmLoggerDetail type is mismatch : {}", newPartnerType);
        }

        return loggerDetailContextList;
    }

    /**
     * 记录修改内容 (详细)
     * 根据类型组装日志记录
     */
    @Override
    public List<LoggerDetailContext> updateWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity) {
        // Both arguments must be non-null. The common step replaces nulls, but the next two lines
        // dereference them directly.
        List<LoggerDetailContext> loggerDetailContextList = updateCommonWmDetailLog(oldWatermarkEntity, newWatermarkEntity);
        WatermarkContentEntity oldWmContent = oldWatermarkEntity.getWatermarkContent();
        WatermarkContentEntity currentWmContent = newWatermarkEntity.getWatermarkContent();
        // The common step applies the same null check, so the list returned here is empty.
        if(currentWmContent == null || oldWmContent == null){
            return loggerDetailContextList;
        }

        // Old and new content each fall back to "{}" separately.
        String partnerContent = WatermarkUtils.isBlank(currentWmContent.getPartnerContent()).orElse("{}");
        String oldPartnerContent = WatermarkUtils.isBlank(oldWmContent.getPartnerContent()).orElse("{}");
        // 水印类型
        int newPartnerType = Optional.ofNullable(newWatermarkEntity.getPartnerType()).orElse(0);
        // Only the new entity's partner type picks the branch. The old partner content is parsed
        // as WPS content whatever its own type was.
        WatermarkPartnerType currentWatermarkPartnerType = WatermarkPartnerType.getTypeInteger(newPartnerType);

        Long oldFileId = oldWmContent.getFileId();
        Long fileId = currentWmContent.getFileId();
        // Entries are added without comparing old and new values; for example, ids 7 and 7 still
        // give the entry ("7", "7").
        String fileIdStr = Optional.ofNullable(fileId).map(String::valueOf).orElse("");
        String oldFileIdStr = Optional.ofNullable(oldFileId).map(String::valueOf).orElse("");

        // fileId 文件
        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldFileIdStr, fileIdStr, FileWmLogFieldEnum.fileId));

        //判断水印类型
        switch (currentWatermarkPartnerType){
            case WPS:
                WpsWMContentEntity currentWpsWMContentEntity = new Gson().fromJson(partnerContent, WpsWMContentEntity.class);
                WpsWMContentEntity oldWpsWMContentEntity = new Gson().fromJson(oldPartnerContent, WpsWMContentEntity.class);

                Double scale = currentWpsWMContentEntity.getScale();
                Double oldScale = oldWpsWMContentEntity.getScale();
                // Unlike addWmDetailLog, washout is added before scale here, so the entry order
                // differs between the two methods.
                boolean washout = currentWpsWMContentEntity.isWashout();
                boolean oldWashout = oldWpsWMContentEntity.isWashout();

                String scaleStr = Optional.ofNullable(scale).map(String::valueOf).orElse("");
                // A missing scale on either side becomes ""; for example, an old null and a new
                // 1.5 give ("", "1.5").
                String oldScaleStr = Optional.ofNullable(oldScale).map(String::valueOf).orElse("");

                // washout 是否去底色
                loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldWashout, washout, FileWmLogFieldEnum.washout));
                // scale 缩放比例
                loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldScaleStr, scaleStr, FileWmLogFieldEnum.scale));

                break;

            case LOCAL:
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type : local");
                break;
            default:
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type is mismatch : {}", newPartnerType);
        }

        return loggerDetailContextList;
    }
}
