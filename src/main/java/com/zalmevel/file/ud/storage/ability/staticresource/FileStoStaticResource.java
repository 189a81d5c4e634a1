/*
 * Abstract base for static-resource storage strategies. Each method returns a fresh result DTO for
 * one step: pointing the bucket at the configured i18n static location, building the storage path
 * for a resource, building inline response headers, and a logic-data step that stores nothing.
 * Subclasses supply the order and storage type. The path step reads the environment name from the
 * injected server config.
 */
package com.zalmevel.file.ud.storage.ability.staticresource;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.ud.config.FileSDKServerConfig;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.storage.base.StoStrBaseTemplate;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.configmanager.StorageConfigService;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.net.URLEncoder;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 静态资源行为能力抽象
 */
public abstract class FileStoStaticResource implements StoStrBaseTemplate {

	/**
	 * 静态目录前缀
	 */
	public static final String static_path_pre = "visitstatic";

	/**
	 * 国际化前缀
	 */
	public static final String i18n_static_path_pre = "/static/public/resource/i18n";

	@Autowired
	private FileSDKServerConfig fileSDKServerConfig;

	@Autowired
	private StorageConfigService storageConfigService;

	public FileStoStaticResource() {
		// Calls the template's init with the base class at construction time, not the concrete
		// subclass. The no-arg init() below does nothing.
		StoStrBaseTemplate.super.init(FileStoStaticResource.class);
	}

	@Override
	public void init() {
	}

	@Override
	public abstract int order();

	@Override
	public abstract FileStorage register();

	/**
	 * 装配存储配置信息
	 *
	 */
	public FileStoStaticResourceDto assembleStorageConfigInfo(FileStoStaticResourceParam stoStaticResourceParam) {
		StorageConfigInfo storageConfigInfo = Optional.ofNullable(stoStaticResourceParam.getStorageConfigInfo())
				.orElse(new StorageConfigInfo());
		String staticI18N = storageConfigInfo.getStaticI18N();
		// A config taken from the request is mutated in place: its i18n static value replaces the
		// bucket, so the returned config targets that location.
		storageConfigInfo.setBucket(staticI18N);
		FileStoStaticResourceDto stoStaticResourceDto = new FileStoStaticResourceDto();
		stoStaticResourceDto.setStorageConfigInfo(storageConfigInfo);
		return stoStaticResourceDto;
	}

	/**
	 *  装配静态资源的存储路径
	 */
	public FileStoStaticResourceDto assemblePath(FileStoStaticResourceParam stoStaticResourceParam) {

		String staticAllPath = stoStaticResourceParam.getStaticAllPath();
		String staticFilePath = stoStaticResourceParam.getStaticFilePath();

		// At least one of the two paths must be non-blank; otherwise validState throws
		// IllegalStateException with the CODE_300003 message.
		Validate.validState(StringUtils.isNotBlank(staticFilePath)
				|| StringUtils.isNotBlank(staticAllPath), CodeMsgEnum.CODE_300003.getDesc());
		FileStoStaticResourceDto stoStaticResourceDto = new FileStoStaticResourceDto();

		String rulePath;
		String filename = stoStaticResourceParam.getFilename();
		stoStaticResourceDto.setFilename(filename);

		String profiles = fileSDKServerConfig.getWeaverEnv();
		String module = stoStaticResourceParam.getModule();

		// When both paths are set, the full path wins and the file path is ignored.
		if (StringUtils.isNotBlank(staticAllPath)) {

			// For the ecode module the full path is used verbatim. Other modules nest it under
			// visitstatic, the environment name and the module, each part joined with a normalised
			// separator.
			if (EntityType.ecode.name().equals(module)) {
				rulePath = staticAllPath;
			} else {
				rulePath = StorageUtils.processEndPointSlash(static_path_pre)
						+ StorageUtils.processEndPointSlash(profiles)
						+ StorageUtils.processEndPointSlash(module)
						+ StorageUtils.processEndPointSlash(staticAllPath);
			}

		} else {
			filename = staticFilePath.substring(staticFilePath.lastIndexOf("/") + 1);
			stoStaticResourceDto.setFilename(filename);
			// The path is split at its last slash, so i18n/zh/x.json gives filename x.json and
			// catalogue i18n/zh. With no slash, lastIndexOf is -1, so the whole string becomes the
			// filename and Math.max keeps the catalogue empty instead of throwing.
			String catalogue = staticFilePath.substring(0, Math.max(0, staticFilePath.lastIndexOf("/")));
			// 国际化路径在原有目录前添加环境目录，再拼上国际化前缀
			catalogue = StorageUtils.processEndPointSlash(profiles) + catalogue;
			// The result is the i18n prefix, then the environment directory, then the catalogue,
			// concatenated in that order.
			rulePath = i18n_static_path_pre + catalogue;
		}
		stoStaticResourceDto.setStaticPath(rulePath);
		return stoStaticResourceDto;
	}

	/**
	 * 封装响应头元数据
	 */
	public FileStoStaticResourceDto setMetadata(FileStoStaticResourceParam stoStaticResourceParam) {
		String filename = stoStaticResourceParam.getFilename();
		String contentType = stoStaticResourceParam.getContentType();
		ResponseHeaderSettings responseHeaderSettings = new ResponseHeaderSettings();
		// 设置contentType
		responseHeaderSettings.setContentType(contentType);
		// 设置文件名
		try {
			// The filename is URL-encoded as UTF-8 before being quoted into an inline
			// Content-Disposition. If encoding fails, the error is logged and only the content
			// type is returned.
			filename = URLEncoder.encode(filename, "UTF-8");
			responseHeaderSettings.setContentDisposition("inline;filename=\"" + filename + "\"");
		} catch (Exception e) {
			logger.error("\n >>>>>> StoStaticResource setMetadata encode filename failed", e);
		}
		FileStoStaticResourceDto stoStaticResourceDto = new FileStoStaticResourceDto();
		stoStaticResourceDto.setResponseHeaderSettings(responseHeaderSettings);
		return stoStaticResourceDto;
	}

	/**
	 * 静态资源不记录相关信息
	 */
	public FileStoStaticResourceDto saveLogicData(FileStoStaticResourceParam stoStaticResourceParam) {
		// Returns an empty DTO and stores nothing.
		return new FileStoStaticResourceDto();
	}

}
