/*
 * Abstract base for FastDFS rules that fixes the order at 0 and the registered storage type at
 * FASTDFS_STORE for every subclass.
 */
package com.zalmevel.file.ud.storage.ability.core.fastdfs;

import com.zalmevel.file.ud.storage.ability.core.FileStoWithRule;
import com.zalmevel.teams.storage.constant.FileStorage;

public abstract class FileStoFastDfsWithRule extends FileStoWithRule {

	@Override
	public int order() {
		return 0;
	}

	@Override
	public FileStorage register() {
		return FileStorage.FASTDFS_STORE;
	}
}
