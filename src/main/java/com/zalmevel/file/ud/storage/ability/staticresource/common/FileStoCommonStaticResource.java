/*
 * Supplies the static-resource handler registered under FileStorage.NONE with order 0; it adds no
 * logic of its own and relies on the inherited FileStoStaticResource behaviour.
 */
package com.zalmevel.file.ud.storage.ability.staticresource.common;

import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResource;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

/**
 * 异地数据中心方式存储文件
 */
@Component
public class FileStoCommonStaticResource extends FileStoStaticResource {

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.NONE;
    }

}
