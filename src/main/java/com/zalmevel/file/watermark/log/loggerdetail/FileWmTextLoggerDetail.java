/*
 * Produces change-log entries for text watermarks, appending colour, size and text entries to the
 * common ones from addCommonWmDetailLog or updateCommonWmDetailLog. On insert, each text value is
 * paired with an empty old value; on edit, old and new values are paired. Colour and text are
 * normalised the same way on both paths before they reach FileWmLogUtils.assembleLogDetail. The
 * text entry also carries the text-field value as its real value. The class is registered under a
 * bean name so the manager can find it by name.
 */
package com.zalmevel.file.watermark.log.loggerdetail;

import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;
import com.zalmevel.file.watermark.entity.WatermarkEntity;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component("file_watermarkDetailLogText")
@Deprecated
public class FileWmTextLoggerDetail implements FileWmLoggerDetail {
    @Override
    public List<LoggerDetailContext> addWmDetailLog(WatermarkEntity newWatermarkEntity) {
        // Common entries come first and text entries are appended to the same list, so that list
        // has to accept additions.
        List<LoggerDetailContext> loggerDetailContextList = addCommonWmDetailLog(newWatermarkEntity);
        WatermarkContentEntity watermarkContent = newWatermarkEntity.getWatermarkContent();
        // Without content only the common entries are returned.
        if (watermarkContent == null) {
            return loggerDetailContextList;
        }

        // Size is logged as its decimal text, e.g. 12 becomes "12".
        int size = watermarkContent.getSize();
        String color = watermarkContent.getColor();
        String textContent = watermarkContent.getTextContent();
        textContent = Optional.ofNullable(textContent).orElse("");
        String textField = watermarkContent.getTextField();
        textField = Optional.ofNullable(textField).orElse("");

        // A blank colour is logged as #000000, so an unset colour reads as black.
        color = WatermarkUtils.isBlank(color).orElse("#000000");
        textContent = Optional.ofNullable(textContent).orElse("");

        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail("", color, FileWmLogFieldEnum.color));
        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail("", size + "", FileWmLogFieldEnum.size));
        // The entry shows the displayed text, while its real values hold the text-field value,
        // empty on the old side for an insert; the null check guards only the setters.
        LoggerDetailContext loggerDetailContext = FileWmLogUtils.assembleLogDetail("", textContent, FileWmLogFieldEnum.textContent);
        if (loggerDetailContext != null) {
            loggerDetailContext.setOldRealValue("");
            loggerDetailContext.setNewRealValue(textField);
        }
        loggerDetailContextList.add(loggerDetailContext);

        return loggerDetailContextList;
    }

    @Override
    public List<LoggerDetailContext> updateWmDetailLog(WatermarkEntity oldWatermarkEntity, WatermarkEntity newWatermarkEntity) {
        List<LoggerDetailContext> loggerDetailContextList = updateCommonWmDetailLog(oldWatermarkEntity, newWatermarkEntity);

        WatermarkContentEntity oldWmContent = oldWatermarkEntity.getWatermarkContent();
        WatermarkContentEntity currentWmContent = newWatermarkEntity.getWatermarkContent();
        // If either side has no content, only the common entries are returned.
        if ((currentWmContent == null) || (oldWmContent == null)) {
            return loggerDetailContextList;
        }

        int size = currentWmContent.getSize();
        int oldSize = oldWmContent.getSize();
        String color =  currentWmContent.getColor();
        String oldColor = oldWmContent.getColor();
        String textContent = currentWmContent.getTextContent();
        String oldTextContent = oldWmContent.getTextContent();
        String oldTextField = oldWmContent.getTextField();
        String currentTextField = currentWmContent.getTextField();

        // Old and new values get identical defaults, so an unset colour compares as #000000 and a
        // null text as an empty string on both sides.
        color = WatermarkUtils.isBlank(color).orElse("#000000");
        oldColor = WatermarkUtils.isBlank(oldColor).orElse("#000000");
        textContent = Optional.ofNullable(textContent).orElse("");
        oldTextContent = Optional.ofNullable(oldTextContent).orElse("");
        oldTextField = Optional.ofNullable(oldTextField).orElse("");
        currentTextField = Optional.ofNullable(currentTextField).orElse("");

        LoggerDetailContext loggerDetailContext = FileWmLogUtils.assembleLogDetail(oldTextContent, textContent, FileWmLogFieldEnum.textContent);
        if (loggerDetailContext != null) {
            loggerDetailContext.setOldRealValue(oldTextField);
            loggerDetailContext.setNewRealValue(currentTextField);
        }
        loggerDetailContextList.add(loggerDetailContext);
        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldColor, color, FileWmLogFieldEnum.color));
        // Sizes are compared as strings, e.g. 12 to 14 becomes "12" to "14".
        loggerDetailContextList.add(FileWmLogUtils.assembleLogDetail(oldSize + "", size + "", FileWmLogFieldEnum.size));

        return loggerDetailContextList;
    }
}
