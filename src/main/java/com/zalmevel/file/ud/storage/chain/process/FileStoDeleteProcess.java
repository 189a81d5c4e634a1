/*
 * Deletes the file at the parameter's storage URL, using the rule manager for its storage type
 * together with the matched rule and the tenant. The delete result is stored on the chain
 * parameter, where later nodes such as FileStoDeCompressProcess read StoWithRuleDto, and it is
 * also returned in the dto. In the batch static delete, the builder does not set the URL read
 * here, so it comes from the node that ran before this one.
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 存储删除
 *
 **/
@Component
public class FileStoDeleteProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private FileStoWithRuleManager fileStoWithRuleManager;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
		FileStorage fileStorage = getFileStorage(stoProcessParam);

		String storageUrl = stoProcessParam.getStorageUrl();
		String tenantKey = stoProcessParam.getTenantKey();
		StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();

		StoWithRuleParam stoWithRuleParam = new StoWithRuleParam.StoDeleteBuilder(stoRuleMatchDto).setStorageUrl(storageUrl)
				.setTenantKey(tenantKey).build();
		StoWithRuleDto stoWithRuleDto = fileStoWithRuleManager.getInstance(fileStorage).deleteFile(stoWithRuleParam);

		// Kept on the parameter so later nodes can reach the result without the returned dto.
		stoProcessParam.setStoWithRuleDto(stoWithRuleDto);

		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		stoProcessDto.setStoWithRuleDto(stoWithRuleDto);
		return FileWeaResult.success(stoProcessDto);
	}
}
