/*
 * Adds an image watermark to a file through the Foxit file-online service. add checks the file
 * format, reads layout options from the partner-content JSON, and turns the watermark image's file
 * id into a one-hour presigned URL. It then builds a FoParam request with an image section, posts
 * it to FOXIT_WM_END_POINT and blocks for the reply. It returns the service's URL on success, and
 * the original download URL when there is no image or the call reports no success.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.foxitprocess;

import com.google.gson.Gson;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.eteams.file.client.utils.DateUtils;
import com.zalmevel.eteams.file.client.utils.FileWebClient;
import com.zalmevel.eteams.file.client.utils.GsonUtils;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.constant.foxit.FoxitWmFileFormat;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.fileonline.FoParam;
import com.zalmevel.file.watermark.entity.fileonline.FoResponseDto;
import com.zalmevel.file.watermark.entity.fileonline.FoResultDto;
import com.zalmevel.file.watermark.entity.fileonline.FoWmParam;
import com.zalmevel.file.watermark.entity.fileonline.foxit.FoFoxitWmImgParam;
import com.zalmevel.file.watermark.entity.fileonline.foxit.FoFoxitWmTextParam;
import com.zalmevel.file.watermark.entity.foxit.FoxitWmContentEntity;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.Date;
import java.util.Optional;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * @Description 福昕调用 -- 图片
 */
@Component
@Deprecated
public class ImageProcessImpl extends FoxitWmProcess {

    @RpcReference
    private FileClientService fileClientService;

    @Autowired
    private FileCommonStorageManager fileStorageManager;

    @Override
    public String add(FileParam thirdWatermarkParam, WatermarkContentParam watermarkContentParam) {
        String fileFormat = thirdWatermarkParam.getFileFormat();
        FoxitWmFileFormat watermarkFileFormat = FoxitWmFileFormat.getWatermarkFileFormat(fileFormat);
        // Formats that FoxitWmFileFormat does not recognise resolve to NONE and are rejected with
        // CODE_20035 before any parsing or remote call.
        ValidatedUtils.state(watermarkFileFormat != FoxitWmFileFormat.NONE, CodeMsgEnum.CODE_20035);
        //图片宽高
        Integer width = watermarkContentParam.getWidth();
        // Width and height are passed on as given, null included; no default is applied to either.
        Integer height = watermarkContentParam.getHeight();
        //第三方的内容
        String foxitWmContentJsonStr = Optional.ofNullable(watermarkContentParam.getPartnerContent()).orElse("");
        //反序列化
        FoxitWmContentEntity foxitWmContentEntity = new Gson().fromJson(foxitWmContentJsonStr, FoxitWmContentEntity.class);
        // Gson returns null for the empty string that missing partner content becomes, so an empty
        // entity supplies default flags, and null offsets become 0 below.
        foxitWmContentEntity = Optional.ofNullable(foxitWmContentEntity).orElse(new FoxitWmContentEntity());
        //是否倾斜
        boolean tilt = foxitWmContentEntity.isTilt();
        //是否平铺
        boolean tiled = foxitWmContentEntity.isTiled();
        //纵向相对位置
        Integer verticalPosition = foxitWmContentEntity.getVerticalPosition();
        verticalPosition = Optional.ofNullable(verticalPosition).orElse(0);
        //横向相对位置
        Integer horizontalPosition = foxitWmContentEntity.getHorizontalPosition();
        horizontalPosition = Optional.ofNullable(horizontalPosition).orElse(0);
        //第三方转换文件名称
        String filename = Optional.ofNullable(thirdWatermarkParam.getFilename()).orElse("");
        //第三方转换原始文件地址
        String downloadUrl = Optional.ofNullable(thirdWatermarkParam.getDownloadUrl()).orElse("");
        //图片文件ID
        Long fileId = watermarkContentParam.getFileId();
        // Without an image file there is nothing to stamp, so the original download URL is
        // returned untouched and no remote call is made.
        if(fileId == null) {
            return downloadUrl;
        }
        // The presigned URL is built from the file's lowercased tenant key, its storage URL and
        // its name. It expires 60 * 60 * 1000 = 3,600,000 ms, one hour, after now, so the service
        // must fetch the image within that window.
        FileObj fileObj = fileClientService.get(fileId);
        //图片文件名称
        String watermarkImageFilename = Optional.ofNullable(fileObj.getName()).orElse("");
        //图片预览地址
        String watermarkImageUrl = fileStorageManager.generatePreSignedUrl(fileObj.getTenantKey().toLowerCase(), fileObj.getUrl(),
                new Date(new Date().getTime() + 60 * 60 * 1000), watermarkImageFilename);
        FoParam<FoFoxitWmTextParam, FoFoxitWmImgParam> foParam = new FoParam<>();
        foParam.setOption("WATERMARK");
        foParam.setFileName(filename);
        foParam.setUniqueId(getFoxitWmUUID());
        foParam.setDownloadUrl(downloadUrl);
        // Option and plug type are fixed strings sent on every request, and the unique id is a
        // fresh 32-character UUID per call.
        foParam.setPlugType("FOXIT_GSDK");

        FoFoxitWmImgParam foFoxitWmImgParam = new FoFoxitWmImgParam();
        foFoxitWmImgParam.setTilt(tilt);
        foFoxitWmImgParam.setTiled(tiled);
        foFoxitWmImgParam.setWidth(width);
        foFoxitWmImgParam.setHeight(height);
        foFoxitWmImgParam.setWatermark_url(watermarkImageUrl);
        foFoxitWmImgParam.setWatermark_filename(watermarkImageFilename);
        foFoxitWmImgParam.setY(verticalPosition);
        foFoxitWmImgParam.setX(horizontalPosition);

        FoWmParam<FoFoxitWmTextParam, FoFoxitWmImgParam> foWmParam = new FoWmParam<>();
        // Only the image section of the shared generic param is filled; its text section stays
        // unset.
        foWmParam.setType(WatermarkType.IMAGE.getEname());
        foWmParam.setImageWatermark(foFoxitWmImgParam);
        foParam.setFileWatermarkParam(foWmParam);

        String jsonStr = GsonUtils.toJsonStr(foParam);
        logger.info(">>>>>> foxit watermark config detail : {}", jsonStr);
        Supplier<Long> timePrintSupplier = DateUtils.startTimerAndLog("foxit添加图片水印");
        // The second argument is an empty string and the header consumer adds nothing;
        // typeReference lets the body deserialise as FoResultDto<FoResponseDto>.
        Mono<FoResultDto<FoResponseDto>> resultDtoMono = FileWebClient.postJsonData(FOXIT_WM_END_POINT, "", httpHeaders -> {
        }, jsonStr, typeReference);
        // block() has no timeout here, so the calling thread waits as long as the web client does,
        // whereas the text process caps its wait at 20 seconds.
        FoResultDto<FoResponseDto> resultDto = resultDtoMono.block();
        timePrintSupplier.get();
        logger.info(">>>>>>foxit add watermark result:{}", GsonUtils.toJsonStr(resultDto));
        // A null result or a false status falls back to the original URL, so the caller gets the
        // file without a watermark rather than an error.
        if (resultDto != null && resultDto.isStatus()) {
            FoResponseDto data = resultDto.getData();
            return data.getUrl();
        }
        return downloadUrl;
    }

    @Override
    public String register() {
        return WatermarkType.IMAGE.getEname();
    }
}
