/*
 * Builds detail log entries for watermark changes, with the implementation picked by watermark
 * type through WATERMARK_DETAIL_LOG_PROCESS. FileWmImageLoggerDetail calls the common defaults
 * here first and then appends its own entries. The common methods read name, file type, width,
 * height and opacity from the watermark content. For the WPS partner type they also read position,
 * tilt and tiled from the JSON partner content, and they turn each value into an entry through
 * FileWmLogUtils.assembleLogDetail.
 */
package com.zalmevel.file.watermark.log.loggerdetail;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public interface FileWmLoggerDetail {
    /**
     * Interface fields are implicitly public static final, so every implementer logs through this
     * one logger under this interface's name.
     */
    Logger logger = LoggerFactory.getLogger(FileWmLoggerDetail.class);

    /**
     * 水印类型取值
     * <p>TEXT -> file_watermarkDetailLogText
     * <p>IMAGE -> file_watermarkDetailLogImage
     * @return file_watermarkDetailLog{type}
     */
    Supplier<EnumMap<WatermarkType, String>> WATERMARK_DETAIL_LOG_PROCESS = () -> {
        // Each get builds a new EnumMap, so a caller may change its copy without affecting others.
        // WatermarkType values other than TEXT and IMAGE have no entry, and the IMAGE value is the
        // component name of FileWmImageLoggerDetail.
        EnumMap<WatermarkType, String> typeMap = Maps.newEnumMap(WatermarkType.class);

        typeMap.put(WatermarkType.TEXT, "file_watermarkDetailLogText");
        typeMap.put(WatermarkType.IMAGE, "file_watermarkDetailLogImage");

        return typeMap;
    };

    /**
     * 添加日志(详细)
     * @param newWatermarkEntity newWatermarkEntity
     * @return List<LoggerDetailContext>
     */
    List<LoggerDetailContext> addWmDetailLog(WatermarkEntity newWatermarkEntity);

    /**
     * 更新日志(详细)
     * @param oldWatermarkEntity 旧的数据
     * @param newWatermarkEntity 新的数据
     * @return List<LoggerDetailContext>
     */
    List<LoggerDetailContext> updateWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity);

    /**
     * 添加日志(详细)
     * @param newWatermarkEntity newWatermarkEntity
     * @return List<LoggerDetailContext>
     */
    default List<LoggerDetailContext> addCommonWmDetailLog(WatermarkEntity newWatermarkEntity) {
        // Returns a fresh mutable list so implementers can append their own entries to it.
        List<LoggerDetailContext> resultList = new ArrayList<>();

        // A null argument is replaced by an empty WatermarkEntity, so the content check below runs
        // instead of a NullPointerException.
        newWatermarkEntity = Optional.ofNullable(newWatermarkEntity).orElse(new WatermarkEntity());

        WatermarkContentEntity currentWmContent = newWatermarkEntity.getWatermarkContent();
        // Without content no entries are built at all, not even name or type.
        if(currentWmContent == null){
            return resultList;
        }

        // When the helper's Optional is empty, "{}" is used, so the WPS branch still parses an
        // object rather than having no input.
        String partnerContent = WatermarkUtils.isBlank(currentWmContent.getPartnerContent()).orElse("{}");

        // 水印类型
        int newPartnerType = Optional.ofNullable(newWatermarkEntity.getPartnerType()).orElse(0);
        // A null partner type becomes 0 before this lookup picks the branch.
        WatermarkPartnerType currentWatermarkPartnerType = WatermarkPartnerType.getTypeInteger(newPartnerType);

        // Numeric fields are logged as decimal strings; for example, width 200 gives the entry
        // ("", "200").
        int width = currentWmContent.getWidth();
        int height = currentWmContent.getHeight();
        int opacity = currentWmContent.getOpacity();

        // A null name or type is logged as "", and add entries always use "" as the old value for
        // strings.
        String name = Optional.ofNullable(currentWmContent.getName()).orElse("");
        String type = Optional.ofNullable(currentWmContent.getType()).orElse("");

        // name 水印名称
        resultList.add(FileWmLogUtils.assembleLogDetail("", name, FileWmLogFieldEnum.name));
        // type 水印适用文件类型
        resultList.add(FileWmLogUtils.assembleLogDetail("", type, FileWmLogFieldEnum.type));

        // width 文字尺寸
        resultList.add(FileWmLogUtils.assembleLogDetail("", width + "", FileWmLogFieldEnum.width));
        // height 文字尺寸
        resultList.add(FileWmLogUtils.assembleLogDetail("", height + "", FileWmLogFieldEnum.height));
        // opacity 水印透明度
        resultList.add(FileWmLogUtils.assembleLogDetail("", opacity + "", FileWmLogFieldEnum.opacity));

        //判断水印类型
        switch (currentWatermarkPartnerType){
            case WPS:
                WpsWMContentEntity currentWpsWMContentEntity = new Gson().fromJson(partnerContent, WpsWMContentEntity.class);
                boolean tilt = currentWpsWMContentEntity.isTilt();
                boolean tiled = currentWpsWMContentEntity.isTiled();
                // Position is passed as parsed, with no "" fallback, so it may be null. Tilt and
                // tiled are booleans paired with a null old value.
                String position = currentWpsWMContentEntity.getPosition();

                // position 文字显示位置
                resultList.add(FileWmLogUtils.assembleLogDetail("", position, FileWmLogFieldEnum.position));

                // tilt 水印倾斜
                resultList.add(FileWmLogUtils.assembleLogDetail(null, tilt, FileWmLogFieldEnum.tilt));
                // tiled 水印平铺
                resultList.add(FileWmLogUtils.assembleLogDetail(null, tiled, FileWmLogFieldEnum.tiled));

                break;

            case LOCAL:
                // LOCAL only logs, so the list keeps just the five content entries.
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type : local");
                break;
            default:
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type is mismatch : {}", newPartnerType);
        }

        return resultList;
    }

    /**
     * 更新日志(详细)
     * @param oldWatermarkEntity 旧的数据
     * @param newWatermarkEntity 新的数据
     * @return List<LoggerDetailContext>
     */
    default List<LoggerDetailContext> updateCommonWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity) {
        // Entries come in the same order as in the add method, each holding the old and the new
        // value.
        List<LoggerDetailContext> resultList = new ArrayList<>();

        // Nulls are replaced before use, so missing entities reach the content check instead of
        // throwing.
        oldWatermarkEntity = Optional.ofNullable(oldWatermarkEntity).orElse(new WatermarkEntity());
        newWatermarkEntity = Optional.ofNullable(newWatermarkEntity).orElse(new WatermarkEntity());

        WatermarkContentEntity currentWmContent = newWatermarkEntity.getWatermarkContent();
        WatermarkContentEntity oldWmContent = oldWatermarkEntity.getWatermarkContent();
        // If either side lacks content, nothing is compared and the list stays empty.
        if(currentWmContent == null || oldWmContent == null){
            return resultList;
        }
        String partnerContent = WatermarkUtils.isBlank(currentWmContent.getPartnerContent()).orElse("{}");
        // Old and new partner content fall back to "{}" independently.
        String oldPartnerContent = WatermarkUtils.isBlank(oldWmContent.getPartnerContent()).orElse("{}");

        // 水印类型
        int newPartnerType = Optional.ofNullable(newWatermarkEntity.getPartnerType()).orElse(0);
        // Only the new partner type picks the branch. The old content is parsed as WPS whatever
        // its type was.
        WatermarkPartnerType currentWatermarkPartnerType = WatermarkPartnerType.getTypeInteger(newPartnerType);

        int width = currentWmContent.getWidth();
        int oldWidth = oldWmContent.getWidth();

        int height = currentWmContent.getHeight();
        int oldHeight = oldWmContent.getHeight();

        int opacity = currentWmContent.getOpacity();
        // Values are turned into strings before pairing; for example, old opacity 30 and new 50
        // give ("30", "50"). Equal values still produce an entry.
        int oldOpacity = oldWmContent.getOpacity();

        String name = Optional.ofNullable(currentWmContent.getName()).orElse("");
        // A null name or type on either side becomes "".
        String oldName = Optional.ofNullable(oldWmContent.getName()).orElse("");
        String type = Optional.ofNullable(currentWmContent.getType()).orElse("");
        String oldType = Optional.ofNullable(oldWmContent.getType()).orElse("");

        // name 水印名称
        resultList.add(FileWmLogUtils.assembleLogDetail(oldName, name, FileWmLogFieldEnum.name));
        // type 水印适用文件类型
        resultList.add(FileWmLogUtils.assembleLogDetail(oldType, type, FileWmLogFieldEnum.type));
        // width 文字尺寸
        resultList.add(FileWmLogUtils.assembleLogDetail(oldWidth + "", width + "", FileWmLogFieldEnum.width));
        // height 文字尺寸
        resultList.add(FileWmLogUtils.assembleLogDetail(oldHeight + "", height + "", FileWmLogFieldEnum.height));
        // opacity 水印透明度
        resultList.add(FileWmLogUtils.assembleLogDetail(oldOpacity + "", opacity + "", FileWmLogFieldEnum.opacity));

        //判断水印类型
        switch (currentWatermarkPartnerType){
            case WPS:
                WpsWMContentEntity currentWpsWMContentEntity = new Gson().fromJson(partnerContent, WpsWMContentEntity.class);
                // Old content that was not WPS, or had no JSON, reads as an object with no fields
                // set from JSON.
                WpsWMContentEntity oldWpsWMContentEntity = new Gson().fromJson(oldPartnerContent, WpsWMContentEntity.class);

                boolean tilt = currentWpsWMContentEntity.isTilt();
                boolean oldTilt = oldWpsWMContentEntity.isTilt();

                boolean tiled = currentWpsWMContentEntity.isTiled();
                boolean oldTiled = oldWpsWMContentEntity.isTiled();

                String position = currentWpsWMContentEntity.getPosition();
                // Old and new position are passed as parsed and may be null.
                String oldPosition = oldWpsWMContentEntity.getPosition();

                // position 文字显示位置
                resultList.add(FileWmLogUtils.assembleLogDetail(oldPosition, position, FileWmLogFieldEnum.position));
                // tilt 水印倾斜
                resultList.add(FileWmLogUtils.assembleLogDetail(oldTilt, tilt, FileWmLogFieldEnum.tilt));
                // tiled 水印平铺
                resultList.add(FileWmLogUtils.assembleLogDetail(oldTiled, tiled, FileWmLogFieldEnum.tiled));

                break;


            case LOCAL:
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type : local");
                break;
            default:
                logger.info("\n >>>>>>>>>>> process common WmLoggerDetail type is mismatch : {}", newPartnerType);
        }

        return resultList;
    }
}
