/*
 * Handles static resources for local storage by reusing the inherited configuration assembly and
 * then adjusting one field. When the assembled StorageConfigInfo has a non-blank internationalised
 * static setting, that value replaces the instance path; otherwise the inherited instance path
 * stays as built.
 */
package com.zalmevel.file.ud.storage.ability.staticresource.local;

import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResource;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 本地存储静态文件类型
 */
@Component
public class FileStoLocalStaticResource extends FileStoStaticResource {

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.LOCAL_STORE;
    }

    // 本地存储 配置参数的处理逻辑不一样
    // 默认逻辑 使用静态存储配置设置静态资源访问路径，如果国际化静态访问配置则 将国际化访问路径设置为默认值
    @Override
    public FileStoStaticResourceDto assembleStorageConfigInfo(FileStoStaticResourceParam stoStaticResourceParam) {
        // The parent builds the DTO and its StorageConfigInfo; this override only changes that
        // object in place, so the returned DTO is the parent's own.
        FileStoStaticResourceDto stoStaticResourceDto = super.assembleStorageConfigInfo(stoStaticResourceParam);
        StorageConfigInfo storageConfigInfo = stoStaticResourceDto.getStorageConfigInfo();
        String staticI18N = storageConfigInfo.getStaticI18N();
        // 应为本地静态存储使用的是虚拟路径，所以把数据库中的数据替换
        if (StringUtils.isNotBlank(staticI18N)) {
            storageConfigInfo.setInstancePath(staticI18N);
        }
        return stoStaticResourceDto;
    }


}
