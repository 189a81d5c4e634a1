/*
 * Decompresses the file resource on the chain parameter and feeds the result into the storage
 * object carried by the parameter's StoWithRuleDto. The decompressor is chosen by storage type and
 * given the matched rule, the tenant and the current resource. Its output resource replaces the
 * one on the parameter, and an input stream opened on that output is set on the OSSFilePo taken
 * from the StoWithRuleDto. The returned dto holds only the decompress result.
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
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.OSSFilePo;

import java.io.InputStream;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 解压缩处理
 *
 **/
@Component
public class FileStoDeCompressProcess extends FileSDKAbsStorageProcess {

	@Autowired
	private FileStoCompressManager stoCompressManager;

	@Override
	public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
		FileStorage fileStorage = getFileStorage(stoProcessParam);

		StoRuleMatchDto stoRuleDto = stoProcessParam.getStoRuleMatchDto();
		Resource fileResource = stoProcessParam.getFileResource();
		String tenantKey = stoProcessParam.getTenantKey();

		// A missing StoWithRuleDto is replaced by a new one here. The OSSFilePo is read from it
		// before decompression runs.
		StoWithRuleDto stoWithRuleDto = Optional.ofNullable(stoProcessParam.getStoWithRuleDto()).orElse(new StoWithRuleDto());
		OSSFilePo ossFilePo = stoWithRuleDto.getOssFilePo();

		FileStoCompressParam stoCompressParam = new FileStoCompressParam.DeCompressBuilder().setStoRuleDto(stoRuleDto).setFileResource(fileResource)
				.build();
		stoCompressParam.setTenantKey(tenantKey);
		FileStoCompressDto stoCompressDto = stoCompressManager.getInstance(fileStorage).decompress(stoCompressParam);

		// From here on the decompressed resource stands in for the original, both in this method
		// and, through the parameter, for later nodes.
		fileResource = stoCompressDto.getFileResource();
		// 更新参数，传递下一个节点
		stoProcessParam.setFileResource(fileResource);
		try {
			// The stream is opened here and handed to ossFilePo; this method does not close it.
			InputStream inputStream = fileResource.getInputStream();
			ossFilePo.setInputStream(inputStream);
		} catch (Exception e) {
			// Any failure while opening or setting the stream is rethrown unchecked with its cause
			// attached, which aborts this node.
			throw new RuntimeException("FileStoDeCompressProcess inputStream failed", e);
		}
		FileStoProcessDto stoProcessDto = new FileStoProcessDto();
		stoProcessDto.setFileStoCompressDto(stoCompressDto);
		return FileWeaResult.success(stoProcessDto);
	}
}
