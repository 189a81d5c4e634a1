/*
 * Component that receives every FileStoStaticResource bean, keyed by bean name, into a concurrent
 * map. It hands that map to the shared manager logic, which resolves the instance for a given
 * storage type.
 */
package com.zalmevel.file.ud.storage.ability.staticresource;

import com.google.common.collect.Maps;
import com.zalmevel.file.ud.storage.base.StoStrBaseManager;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class FileStoStaticResourceManager implements StoStrBaseManager<FileStoStaticResource> {

	private final Map<String, FileStoStaticResource> instanceMap = Maps.newConcurrentMap();

	public FileStoStaticResourceManager(Map<String, FileStoStaticResource> instanceMap) {
		// The map is cleared before the injected beans are copied in, so it holds exactly the
		// constructor's argument. initInstanceMap returns the same field on each call.
		this.initInstanceMap().clear();
		this.initInstanceMap().putAll(instanceMap);
	}

	@Override
	public Map<String, FileStoStaticResource> initInstanceMap() {
		return this.instanceMap;
	}

	@Override
	public Class<FileStoStaticResource> getType() {
		return FileStoStaticResource.class;
	}

	@Override
	public FileStoStaticResource getInstance(FileStorage fileStorage) {
		return StoStrBaseManager.super.getInstance(fileStorage);
	}
}
