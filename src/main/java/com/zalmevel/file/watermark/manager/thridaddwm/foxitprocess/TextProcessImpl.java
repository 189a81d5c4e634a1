/*
 * Adds a text watermark to a file through the Foxit file-online service. add validates the file
 * format, reads tilt, tiling and offsets from the partner-content JSON, fills defaults for size,
 * colour and opacity, and reshapes the text through WatermarkUtils. It then posts a FoParam with a
 * text section to FOXIT_WM_END_POINT and waits up to 20 seconds. It returns the service's URL on
 * success, and the original download URL when the text is blank or the call does not succeed.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess;

import com.google.gson.Gson;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.utils.DateUtils;
import com.zalmevel.eteams.file.client.utils.FileWebClient;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.constant.foxit.FoxitWmFileFormat;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.LineParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.fileonline.FoParam;
import com.zalmevel.file.watermark.entity.fileonline.FoResponseDto;
import com.zalmevel.file.watermark.entity.fileonline.FoResultDto;
import com.zalmevel.file.watermark.entity.fileonline.FoWmParam;
import com.zalmevel.file.watermark.entity.fileonline.foxit.FoFoxitWmImgParam;
import com.zalmevel.file.watermark.entity.fileonline.foxit.FoFoxitWmTextParam;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentEntity;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * @Description 福昕调用 -- 文字
 */
@Component
@Deprecated
public class TextProcessImpl extends FoxitWmProcess {

    @Override
    public String add(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam) {
        String fileFormat = thirdWatermarkParam.getFileFormat();
        FoxitWmFileFormat watermarkFileFormat = FoxitWmFileFormat.getWatermarkFileFormat(fileFormat);
        // Unrecognised formats resolve to NONE and are rejected with CODE_20035 before anything
        // else is done.
        ValidatedUtils.state(watermarkFileFormat != FoxitWmFileFormat.NONE, CodeMsgEnum.CODE_20035);
        //第三方的内容
        String foxitWmContentJsonStr = Optional.ofNullable(watermarkContentParam.getPartnerContent()).orElse("");
        //反序列化
        FoxitWmContentEntity foxitWmContentEntity = new Gson().fromJson(foxitWmContentJsonStr, FoxitWmContentEntity.class);
        // Gson yields null for the empty string used when partner content is missing, so a fresh
        // entity supplies default flags, and null offsets become 0 just below.
        foxitWmContentEntity = Optional.ofNullable(foxitWmContentEntity).orElse(new FoxitWmContentEntity());
        boolean tiled = foxitWmContentEntity.isTiled();
        boolean tilt = foxitWmContentEntity.isTilt();
        Integer verticalPosition = foxitWmContentEntity.getVerticalPosition();
        verticalPosition = Optional.ofNullable(verticalPosition).orElse(0);
        Integer horizontalPosition = foxitWmContentEntity.getHorizontalPosition();
        horizontalPosition = Optional.ofNullable(horizontalPosition).orElse(0);
        //第三方转换文件名称
        String filename = Optional.ofNullable(thirdWatermarkParam.getFilename()).orElse("");
        // The name goes through WatermarkUtils.filterCLRF before it is logged and sent; the image
        // process sends its file name without this step.
        filename = WatermarkUtils.filterCLRF(filename);
        //第三方转换原始文件地址
        String downloadUrl = Optional.ofNullable(thirdWatermarkParam.getDownloadUrl()).orElse("");
        //文字大小和颜色
        int txtSize = Optional.ofNullable(watermarkContentParam.getSize()).orElse(10);
        // When they are absent, text size defaults to 10 and colour to #000000.
        String txtColor = Optional.ofNullable(watermarkContentParam.getColor()).orElse("#000000");
        //文字内容
        String watermarkTxt = Optional.ofNullable(watermarkContentParam.getTextContent()).orElse("");
        //文字内容处理
        List<LineParam> lineParamList = WatermarkUtils.processText(null, txtSize, watermarkTxt);
        // processText gets a null first argument plus the size, and the lines it returns are
        // joined with no separator, so the sent content is their plain concatenation.
        watermarkTxt = lineParamList.stream().map(LineParam::getLine).collect(Collectors.joining(""));
        // A blank result leaves nothing to draw, so the original URL is returned and no request is
        // made.
        if(StringUtils.isBlank(watermarkTxt)) {
            return downloadUrl;
        }
        //透明度
        int opacity = Optional.ofNullable(watermarkContentParam.getOpacity()).orElse(100);
        // Opacity defaults to 100 and is clamped to 0..100 before being scaled to a fraction: 150
        // becomes 100 then 1.0, 35 becomes 0.35, and -20 becomes 0 then 0.0.
        opacity = Math.max(opacity, 0);
        opacity = Math.min(opacity, 100);
        double transparent = opacity / 100.0;

        FoParam<FoFoxitWmTextParam, FoFoxitWmImgParam> foParam = new FoParam<>();
        foParam.setOption("WATERMARK");
        foParam.setFileName(filename);
        foParam.setUniqueId(getFoxitWmUUID());
        foParam.setDownloadUrl(downloadUrl);
        foParam.setPlugType("FOXIT_GSDK");

        FoFoxitWmTextParam foFoxitWmTextParam = new FoFoxitWmTextParam();
        foFoxitWmTextParam.setTilt(tilt);
        foFoxitWmTextParam.setTiled(tiled);
        foFoxitWmTextParam.setSize(txtSize);
        foFoxitWmTextParam.setColor(txtColor);
        foFoxitWmTextParam.setY(verticalPosition);
        foFoxitWmTextParam.setX(horizontalPosition);
        // The joined text, not the raw input, is what gets sent.
        foFoxitWmTextParam.setContent(watermarkTxt);
        foFoxitWmTextParam.setTransparent(transparent);

        FoWmParam<FoFoxitWmTextParam, FoFoxitWmImgParam> foWmParam = new FoWmParam<>();
        foWmParam.setType(WatermarkType.TEXT.getEname());
        foWmParam.setTextWatermark(foFoxitWmTextParam);
        foParam.setFileWatermarkParam(foWmParam);

        String jsonStr = GsonUtils.toJsonStr(foParam);
        logger.info(">>>>>> foxit watermark config detail : {}", jsonStr);
        Supplier<Long> timePrintSupplier = DateUtils.startTimerAndLog("foxit添加文字水印");
        Mono<FoResultDto<FoResponseDto>> resultDtoMono = FileWebClient.postJsonData(FOXIT_WM_END_POINT, "", httpHeaders -> {
        }, jsonStr, typeReference);
        // Waits at most 20 seconds; on timeout block throws instead of returning null, so the
        // fallback below does not apply to that case.
        FoResultDto<FoResponseDto> resultDto = resultDtoMono.block(Duration.ofSeconds(20));
        timePrintSupplier.get();
        logger.info(">>>>>>foxit add watermark result:{}", GsonUtils.toJsonStr(resultDto));
        // Only a non-null result with a true status yields the service URL; anything else returns
        // the original download URL.
        if (resultDto != null && resultDto.isStatus()) {
            FoResponseDto data = resultDto.getData();
            return data.getUrl();
        }
        return downloadUrl;
    }

    @Override
    public String register() {
        return WatermarkType.TEXT.getEname();
    }
}
