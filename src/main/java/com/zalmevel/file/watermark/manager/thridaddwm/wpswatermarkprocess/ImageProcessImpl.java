/*
 * Builds an image-watermark request for the file conversion service and returns the URL of the
 * watermarked file. It returns the original download URL instead when no watermark image is given
 * or when the service reports failure. It checks the file format first and reads layout options
 * from the partner JSON. Then it fetches the watermark image's file record and signs a one-hour
 * URL for it in tenant storage. Finally it sends option WATERMARK with the image settings, plus
 * tenant, file name and download URL as extra parameters.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess;

import com.google.gson.Gson;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.file.FileCapabilityParam;
import com.zalmevel.eteams.file.client.file.FileCapabilityResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.eteams.file.client.remote.OfficialFileConvertService;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.constant.WpsWMFileFormat;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wps_imageProcess")
@Deprecated
public class ImageProcessImpl extends WpsWatermarkProcess {
	private static final Logger logger = LoggerFactory.getLogger(ImageProcessImpl.class);

	@RpcReference
	private FileClientService fileClientService;




	@Autowired
	private FileCommonStorageManager fileStorageManager;


	@RpcReference
	private OfficialFileConvertService convertService;

	@Override
	public String add(FileParam fileParam, WatermarkContentParam watermarkContentParam) {
		//检查文件文件后缀
		String fileFormat = fileParam.getFileFormat();

		WpsWMFileFormat watermarkFileFormat = WpsWMFileFormat.getWatermarkFileFormat(fileFormat);

		// Only formats that map to something other than NONE pass this check, which carries
		// CODE_20035.
		ValidatedUtils.state(watermarkFileFormat != WpsWMFileFormat.NONE, CodeMsgEnum.CODE_20035);



		String wpsWMContentJsonStr = Optional.ofNullable(watermarkContentParam.getPartnerContent()).orElse("");
		// Gson returns null for empty JSON, so missing partner content falls through to a default
		// entity on the next line.
		WpsWMContentEntity wpsWMContentEntity = new Gson().fromJson(wpsWMContentJsonStr, WpsWMContentEntity.class);
		wpsWMContentEntity = Optional.ofNullable(wpsWMContentEntity).orElse(new WpsWMContentEntity());

		String position = wpsWMContentEntity.getPosition();
		boolean tiled = wpsWMContentEntity.isTiled();
		boolean tilt = wpsWMContentEntity.isTilt();
		boolean washout = wpsWMContentEntity.isWashout();
		// Scale arrives as a percentage and defaults to 100; dividing by 100 turns, for example,
		// 50 into 0.5 and the default into 1.0.
		double scale = Optional.ofNullable(wpsWMContentEntity.getScale()).orElse(100.000);
		//缩放比例，范围[0-1]
		scale = scale / 100;

		String downloadUrl = Optional.ofNullable(fileParam.getDownloadUrl()).orElse("");
		Long fileId = watermarkContentParam.getFileId();
		// Without a watermark image file there is nothing to stamp, so the file's own download URL
		// comes back unchanged.
		if (null == fileId) {
			return downloadUrl;
		}

		FileObj fileObj = fileClientService.get(fileId);

		String watermarkImageFilename = Optional.ofNullable(fileObj.getName()).orElse("");
		//这里需要使用统一文件存储的私有空间
		String watermarkImageUrl = fileStorageManager.generatePreSignedUrl(fileObj.getTenantKey().toLowerCase(), fileObj.getUrl(), new Date(new Date().getTime() + (60 * 60 * 1000)), watermarkImageFilename);


		FileCapabilityParam fileCapabilityParam = new FileCapabilityParam();
		fileCapabilityParam.setOption("WATERMARK");
		fileCapabilityParam.setModule(fileParam.getModule());
		fileCapabilityParam.setUserId(watermarkContentParam.getEmployeeId() + "");

		FileWatermarkParamVo fileWatermarkParam = new FileWatermarkParamVo();
		fileWatermarkParam.setType("image");

		FileWatermarkParamVo.ImageWatermark imageWatermark = new FileWatermarkParamVo.ImageWatermark();
		imageWatermark.setWatermark_url(watermarkImageUrl);
		imageWatermark.setWatermark_filename(watermarkImageFilename);
		imageWatermark.setTilt(tilt);
		imageWatermark.setTiled(tiled);
		imageWatermark.setScale((float) scale);
		//no_washout 是否不洗白
		imageWatermark.setNo_washout(!washout);

		// A blank position is left unset rather than sent as an empty value.
		if (StringUtils.isNotBlank(position)) {
			imageWatermark.setPosition(position);
		}


		fileWatermarkParam.setImageWatermark(imageWatermark);
		fileCapabilityParam.setFileWatermarkParam(fileWatermarkParam);

		Map<String, Object> otherParams = new HashMap<>();
		otherParams.put("tenantKey", fileParam.getTenantKey());
		otherParams.put("fileName", fileParam.getFilename());
		otherParams.put("downloadUrl", downloadUrl);
		//传递其他参数
		fileCapabilityParam.setOtherParams(otherParams);

		logger.info(">>>>>> watermark config detail : {}", GsonUtils.toJsonStr(fileCapabilityParam));
		WeaResult<FileCapabilityResult> result = convertService.capabilityFile(fileCapabilityParam);
		logger.info(">>>>>>wps add watermark result:{}", GsonUtils.toJsonStr(result));

		// A missing result or a false status falls back to the unmodified download URL instead of
		// failing the call.
		if (result == null || !result.isStatus()) {
			//如果服务没有生效 则直接返回
			return downloadUrl;
		}
		return result.getData().getTargetUrl();
	}
}
