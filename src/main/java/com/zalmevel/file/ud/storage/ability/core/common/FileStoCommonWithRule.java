/*
 * Generic storage rule bean with order 0 that registers under FileStorage.NONE, so it maps to no
 * concrete storage type.
 */
package com.zalmevel.file.ud.storage.ability.core.common;

import com.zalmevel.file.ud.storage.ability.core.FileStoWithRule;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

@Component
public class FileStoCommonWithRule extends FileStoWithRule {

	@Override
	public int order() {
		return 0;
	}

	@Override
	public FileStorage register() {
		// 通用实现不对应具体存储类型
		return FileStorage.NONE;
	}
}
