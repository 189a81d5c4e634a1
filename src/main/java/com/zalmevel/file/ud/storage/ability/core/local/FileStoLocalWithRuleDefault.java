/*
 * Local-disk storage rule bean that turns the matched storage rule into an absolute filesystem
 * path and writes it into the request before delegating each operation to the inherited
 * implementation. The path is the configured instance root followed by the rule's relative path,
 * each with its trailing separator normalised, with extra handling on Windows. Every override
 * except download follows this compute, set, delegate order. Copy instead computes a destination
 * path from a rule carried in the extension map, and presigned URLs are marked to skip address
 * encryption, with download links rehosted to an intranet address when one is available.
 */
package com.zalmevel.file.ud.storage.ability.core.local;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleParam;
import com.zalmevel.file.ud.utils.WeaFileUtil;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class FileStoLocalWithRuleDefault extends FileStoLocalWithRule {

	@Override
	public int order() {
		return super.order();
	}

	@Override
	public FileStorage register() {
		return super.register();
	}

	/**
	 * Builds the absolute local path from the request's matched rule. A null request, rule or
	 * config falls back to an empty object, and a null instance path becomes an empty root, so the
	 * result then rests only on the rule's relative path.
	 */
	private String getLocalAbsolutePath(StoWithRuleParam stoWithRuleParam) {
		StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoWithRuleParam)
				.map(StoWithRuleParam::getStoRuleMatchDto)
				.orElse(new StoRuleMatchDto());

		// 匹配规则的存储路径
		String storageAbsolutePath = stoRuleMatchDto.getStorageAbsolutePath();

		// 匹配规则的存储配置
		StorageConfigInfo storageConfigInfo = Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo())
				.orElse(new StorageConfigInfo());
		// Local 存储的根路径
		String localRootPathStr = Optional.ofNullable(storageConfigInfo.getInstancePath()).orElse("");

		// local 需要处理末尾斜杠。linux --> abc/  windows --> abc\
		String localAbsolutePath = StorageUtils.processEndPointSlash(localRootPathStr);
		// Root and relative path are each normalised before being joined, so the two parts meet at
		// a separator rather than running together.
		localAbsolutePath = localAbsolutePath + StorageUtils.processEndPointSlash(storageAbsolutePath);

		boolean windows = StorageUtils.isWindows();
		if (windows) {
			// 过滤前置斜杠
			localAbsolutePath = StorageUtils.filterBeginBackwardSlashes(localAbsolutePath);
			boolean isWithDriveLetter = WeaFileUtil.isWindowsPathWithDriveLetter(localAbsolutePath);
			if (!isWithDriveLetter) {
				// 不是带盘符的路径，再处理末尾斜杠
				localAbsolutePath = StorageUtils.processEndPointSlash(localAbsolutePath);
			}
		}
		return localAbsolutePath;
	}

	@Override
	public StoWithRuleDto upload(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		// The computed path overwrites any storage path already on the request, so the inherited
		// upload writes to the rule's location.
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.upload(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto download(StoWithRuleParam stoWithRuleParam) {
		// Download passes straight through without computing a local path, so it uses whatever
		// path the request already carries.
		return super.download(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto generatePreSignedDownloadUrl(StoWithRuleParam stoWithRuleParam) {
		// A missing rule becomes an empty one, which leaves its extension map null so no metadata
		// is applied below.
		StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoWithRuleParam.getStoRuleMatchDto())
				.orElse(new StoRuleMatchDto());

		ResponseHeaderSettings responseHeaderSettings = Optional
				.ofNullable(stoWithRuleParam.getResponseHeaderSettings())
				.orElse(new ResponseHeaderSettings());

		Map<String, Object> extMap = stoRuleMatchDto.getExtMap();
		// The rule's extension map becomes the response header metadata only when present.
		// Settings already on the request are reused and mutated; otherwise a new settings object
		// is attached.
		Optional.ofNullable(extMap).ifPresent(responseHeaderSettings::setMetadata);
		stoWithRuleParam.setResponseHeaderSettings(responseHeaderSettings);

		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);

		StoWithRuleDto stoWithRuleDto = super.generatePreSignedDownloadUrl(stoWithRuleParam);
		// 签名url无需加密文件地址
		stoWithRuleDto.setSkipEsbEnc(true);

		String loadUrl = stoWithRuleDto.getPreSignedUrl();
		// 内网负载地址
		String localIntranetIP = getLocalIntranetIP();
		if (StringUtils.isNotBlank(loadUrl)
				&& StringUtils.isNotBlank(localIntranetIP)) {
			// The host is replaced only when both the presigned URL and the intranet address are
			// non-blank; otherwise the URL is set back unchanged.
			loadUrl = changeHost(loadUrl, localIntranetIP);
		}
		stoWithRuleDto.setPreSignedUrl(loadUrl);
		return stoWithRuleDto;
	}

	@Override
	public StoWithRuleDto generatePreSignedUploadUrl(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		StoWithRuleDto stoWithRuleDto = super.generatePreSignedUploadUrl(stoWithRuleParam);
		// 签名url无需加密文件地址
		stoWithRuleDto.setSkipEsbEnc(true);
		return stoWithRuleDto;
	}

	@Override
	public StoWithRuleDto generateAnonymousUrl(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.generateAnonymousUrl(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto copyFile(StoWithRuleParam stoWithRuleParam) {
		// A missing extension map becomes an empty map and a missing destStoRuleMatchDto entry
		// becomes an empty rule. An entry of any other type fails the cast.
		Map<String, Object> extMap = Optional.ofNullable(stoWithRuleParam.getExtParamMap())
				.orElse(Maps.newHashMapWithExpectedSize(0));

		StoRuleMatchDto destStoRuleMatchDto = Optional.ofNullable(extMap.get("destStoRuleMatchDto"))
				.map(StoRuleMatchDto.class::cast).orElse(new StoRuleMatchDto());

		// The destination rule is wrapped in a fresh request only so that getLocalAbsolutePath can
		// resolve it. The source request's own storage path is left as the caller set it.
		StoWithRuleParam destStoWithRuleParam = new StoWithRuleParam.StoCopyBuilder(destStoRuleMatchDto).build();

		String destLocalAbsolutePath = getLocalAbsolutePath(destStoWithRuleParam);
		stoWithRuleParam.setDestStorageAbsolutePath(destLocalAbsolutePath);
		StoWithRuleDto stoWithRuleDto = super.copyFile(stoWithRuleParam);
		// The destination path is also copied onto the result, so callers get back where the copy
		// was written.
		stoWithRuleDto.setDestStorageAbsolutePath(destLocalAbsolutePath);
		return stoWithRuleDto;
	}

	@Override
	public StoWithRuleDto deleteFile(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.deleteFile(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto initiateMultipartUpload(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.initiateMultipartUpload(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto uploadPart(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.uploadPart(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto completeMultipartUpload(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.completeMultipartUpload(stoWithRuleParam);
	}

	@Override
	public StoWithRuleDto metadataExist(StoWithRuleParam stoWithRuleParam) {
		String localAbsolutePath = getLocalAbsolutePath(stoWithRuleParam);
		stoWithRuleParam.setStorageAbsolutePath(localAbsolutePath);
		return super.metadataExist(stoWithRuleParam);
	}

}
