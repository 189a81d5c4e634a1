/*
 * Copies a stored file to a destination through the storage-specific rule manager, then points the
 * chain parameter at the copy. The source URL is moved to oldStorageUrl and storageUrl becomes the
 * destination URL. The destination absolute path is replaced with the one the copy reports, so
 * later nodes such as FileStoCopyEndProcess work with the copy. Only the destination URL is put on
 * the returned dto.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.core.FileStoWithRuleManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleParam;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 存储拷贝
 *
 **/
@Component
public class FileStoCopyProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private FileStoWithRuleManager stoWithRuleManager;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
		FileStorage fileStorage = getFileStorage(stoProcessParam);

		String storageUrl = stoProcessParam.getStorageUrl();
		StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();
		// May be preset by the caller. It is handed to the copy and then overwritten with the
		// value the copy returns.
		String destStorageAbsolutePath = stoProcessParam.getDestStorageAbsolutePath();

		// 组装入参
		Map<String, Object> extParamMap = stoProcessParam.getExtParamMap();

		StoWithRuleParam stoWithRuleParam = new StoWithRuleParam.StoCopyBuilder(stoRuleMatchDto).setDestStorageAbsolutePath(destStorageAbsolutePath)
				.setStorageUrl(storageUrl).build();
		// The extension map is passed unchanged from the chain parameter to the copy
		// implementation.
		stoWithRuleParam.setExtParamMap(extParamMap);
		StoWithRuleDto stoWithRuleDto = stoWithRuleManager.getInstance(fileStorage).copyFile(stoWithRuleParam);

		// 更新参数
		String destStorageUrl = stoWithRuleDto.getDestStorageUrl();
		destStorageAbsolutePath = stoWithRuleDto.getDestStorageAbsolutePath();
		// The old URL must be saved before storageUrl is overwritten with the destination, or the
		// source location would be lost.
		stoProcessParam.setOldStorageUrl(storageUrl);
		stoProcessParam.setStorageUrl(destStorageUrl);
		stoProcessParam.setDestStorageAbsolutePath(destStorageAbsolutePath);

		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		stoProcessDto.setDestStorageUrl(destStorageUrl);
		return FileWeaResult.success(stoProcessDto);
	}
}
