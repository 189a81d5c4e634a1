/*
 * Compresses the file held on the chain parameter before the parameter moves on. Requests from the
 * all_teams tenant, from employee -9 and from the default public employee are skipped and get an
 * empty dto, with the parameter left unchanged. Otherwise it builds a compress parameter from the
 * request fields and the matched rule and runs the compressor chosen for the storage type. The
 * parameter's file resource is then replaced with the returned one, so later nodes work on it, and
 * the compress result is kept on both the parameter and the returned dto.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressDto;
import com.zalmevel.file.ud.dto.storage.compress.FileStoCompressParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.compress.FileStoCompressManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 压缩处理
 *
 **/
@Component
public class FileStoCompressProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private FileStoCompressManager stoCompressManager;
	@Autowired
	WeaUserUtil weaUserUtil;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {

		// Fetched before the skip check because its employee id is one of the exclusions.
		SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();

		// all_teams 租户、-9 用户及默认公共用户不做压缩
		String tenantKey = stoProcessParam.getTenantKey();
		Long employeeId = stoProcessParam.getEmployeeId();
		// Objects.equals compares the Long values, so a boxed -9 from the request matches. A null
		// employeeId matches only if the default public employee's id is also null.
		if (Objects.equals(tenantKey, "all_teams") || Objects.equals(employeeId, Long.valueOf(-9L)) || Objects.equals(employeeId, defaultPublic.getEmployeeId())) {
			return FileWeaResult.success(new FileStoProcessDto());
		}
		FileStorage fileStorage = getFileStorage(stoProcessParam);
		// 请求入参
		Long refId = stoProcessParam.getRefId();
		String module = stoProcessParam.getModule();
		Long folderId = stoProcessParam.getFolderId();
		String filename = stoProcessParam.getFilename();
		String storageUrl = stoProcessParam.getStorageUrl();
		Resource fileResource = stoProcessParam.getFileResource();

		// 上传规则匹配
		StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();

		// 参数拼装
		FileStoCompressParam stoCompressParam = new FileStoCompressParam.CompressBuilder()
				.setRefId(refId)
				.setModule(module)
				.setFilename(filename)
				.setFolderId(folderId)
				.setTenantKey(tenantKey)
				.setEmployeeId(employeeId)
				.setStorageUrl(storageUrl)
				.setFileResource(fileResource)
				.setStoRuleDto(stoRuleMatchDto)
				.build();

		// The manager picks the implementation for this storage type; the resource it returns
		// replaces the input one below.
		FileStoCompressDto stoCompressDto = stoCompressManager.getInstance(fileStorage).compress(stoCompressParam);

		// 更新参数，传递下一个节点
		fileResource = stoCompressDto.getFileResource();
		// Written back to the shared parameter so the next node reads the returned resource rather
		// than the original.
		stoProcessParam.setFileResource(fileResource);
		stoProcessParam.setFileStoCompressDto(stoCompressDto);

		// dto set属性返回
		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		stoProcessDto.setFileStoCompressDto(stoCompressDto);
		stoProcessDto.setFileResource(fileResource);
		return FileWeaResult.success(stoProcessDto);
	}

}
