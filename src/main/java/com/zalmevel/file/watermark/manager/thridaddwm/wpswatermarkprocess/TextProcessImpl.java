/*
 * Builds a text-watermark request for the file conversion service and returns the watermarked
 * file's URL. It falls back to the original download URL when the text is blank or when the
 * service reports failure. It validates the file format and reads position and tiling from the
 * partner JSON. It then normalizes text, size, color and opacity with defaults and sends option
 * WATERMARK with the text settings plus tenant, file name and download URL. Logging goes through
 * the logger inherited from WpsWatermarkProcess.
 */
package com.zalmevel.file.watermark.manager.thridaddwm.wpswatermarkprocess;

import com.google.gson.Gson;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.file.FileCapabilityParam;
import com.zalmevel.eteams.file.client.file.FileCapabilityResult;
import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.eteams.file.client.remote.OfficialFileConvertService;
import com.zalmevel.file.watermark.constant.WpsWMFileFormat;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.LineParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.entity.WpsWMContentEntity;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("wps_textProcess")
@Deprecated
public class TextProcessImpl extends WpsWatermarkProcess {

	@RpcReference
	private OfficialFileConvertService convertService;

	@Override
	public String add(FileParam fileParam, WatermarkContentParam watermarkContentParam) {


		//检查文件文件后缀
		String fileFormat = fileParam.getFileFormat();

		WpsWMFileFormat watermarkFileFormat = WpsWMFileFormat.getWatermarkFileFormat(fileFormat);

		ValidatedUtils.state(watermarkFileFormat != WpsWMFileFormat.NONE, CodeMsgEnum.CODE_20035);



		String wpsWMContentJsonStr = Optional.ofNullable(watermarkContentParam.getPartnerContent()).orElse("");
		// An empty or absent partner string parses to null, which the next line replaces with a
		// default entity.
		WpsWMContentEntity wpsWMContentEntity = new Gson().fromJson(wpsWMContentJsonStr, WpsWMContentEntity.class);
		wpsWMContentEntity = Optional.ofNullable(wpsWMContentEntity).orElse(new WpsWMContentEntity());

		String position = wpsWMContentEntity.getPosition();
		boolean tiled = wpsWMContentEntity.isTiled();

		String downloadUrl = Optional.ofNullable(fileParam.getDownloadUrl()).orElse("");
		// Defaults are size 10, color #000000 and empty text; an empty text ends at the blank
		// check below.
		int txtSize = Optional.ofNullable(watermarkContentParam.getSize()).orElse(10);
		String txtColor = Optional.ofNullable(watermarkContentParam.getColor()).orElse("#000000");
		String watermarkTxt = Optional.ofNullable(watermarkContentParam.getTextContent()).orElse("");


		// The text is split into line items and rejoined with no separator, so the lines become
		// one string before the blank check.
		List<LineParam> lineParamList = WatermarkUtils.processText(null, txtSize, watermarkTxt);
		watermarkTxt = lineParamList.stream().map((item) -> {
			return item.getLine();
		}).collect(Collectors.joining());
		// Blank text means no watermark, so the original URL returns. Otherwise the cut below
		// counts code points, not chars, so a 70-code-point text keeps its first 64 and surrogate
		// pairs stay whole.
		if (StringUtils.isBlank(watermarkTxt)) {
			return downloadUrl;
		}


		//最多保留前64个字符
		watermarkTxt =
				watermarkTxt.codePoints().limit(64).boxed().collect(StringBuilder::new, StringBuilder::appendCodePoint,
						StringBuilder::append).toString();


		// Opacity defaults to 100 and is clamped to [0,100] before becoming a fraction: 150 gives
		// 1.0, -5 gives 0.0, 40 gives 0.4.
		int opacity = Optional.ofNullable(watermarkContentParam.getOpacity()).orElse(100);
		//不透明度范围[0-100]
		opacity = Math.max(opacity, 0);
		opacity = Math.min(opacity, 100);

		double transparent = (opacity * 1.000) / 100;

		//构建请求参数

		FileCapabilityParam fileCapabilityParam = new FileCapabilityParam();
		fileCapabilityParam.setOption("WATERMARK");
		fileCapabilityParam.setModule(fileParam.getModule());
		fileCapabilityParam.setUserId(watermarkContentParam.getEmployeeId() + "");

		//设置水印参数
		FileWatermarkParamVo fileWatermarkParam = new FileWatermarkParamVo();
		fileWatermarkParam.setType("text");

		FileWatermarkParamVo.TextWatermark textWatermark = new FileWatermarkParamVo.TextWatermark();
		textWatermark.setContent(watermarkTxt);
		textWatermark.setSize(txtSize);
		textWatermark.setColor(txtColor);
		textWatermark.setTransparent((float) transparent);
		textWatermark.setTiled(tiled);
		// A blank position is omitted, so the request carries no position value.
		if (StringUtils.isNotBlank(position)) {
			textWatermark.setPosition(position);
		}

		fileWatermarkParam.setTextWatermark(textWatermark);
		fileCapabilityParam.setFileWatermarkParam(fileWatermarkParam);

		//设置其他的参数
		Map<String, Object> otherParams = new HashMap<>();
		otherParams.put("tenantKey", fileParam.getTenantKey());
		otherParams.put("fileName", fileParam.getFilename());
		otherParams.put("downloadUrl", downloadUrl);
		//传递其他参数
		fileCapabilityParam.setOtherParams(otherParams);

		logger.info(">>>>>> watermark config detail : {}", GsonUtils.toJsonStr(fileCapabilityParam));
		WeaResult<FileCapabilityResult> result = convertService.capabilityFile(fileCapabilityParam);
		logger.info(">>>>>>wps add watermark result:{}", GsonUtils.toJsonStr(result));

		// A null result or false status returns the unmodified download URL.
		if (result == null || !result.isStatus()) {
			//如果服务没有生效 则直接返回
			return downloadUrl;
		}
		return result.getData().getTargetUrl();

	}



}
