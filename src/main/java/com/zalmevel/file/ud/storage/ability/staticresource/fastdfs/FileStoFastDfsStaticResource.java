/*
 * Records a static resource already held in FastDFS as logical data instead of storing any bytes.
 * Given a storage URL, it creates a file object owned by the default public user through the file
 * client, then a FileStorageInfo row that points at that object and carries the FastDFS storage
 * key, and returns that row in the DTO. A blank storage URL yields an empty DTO and nothing is
 * written.
 */
package com.zalmevel.file.ud.storage.ability.staticresource.fastdfs;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResource;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 保存静态文件资源
 */
@Component
public class FileStoFastDfsStaticResource extends FileStoStaticResource {

    @Autowired
    private WeaUserUtil weaUserUtil;
    @Autowired
    private FileRpc fileRpc;
    @RpcReference
    private FileClientService fileClientService;

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileStorage.FASTDFS_STORE;
    }


    @Override
    public FileStoStaticResourceDto saveLogicData(FileStoStaticResourceParam stoStaticResourceParam) {
        // The flag is set on the caller's parameter before the blank check, so it stays true even
        // when nothing is saved.
        stoStaticResourceParam.setSaveLogicData(true);

        //逻辑存储数据
        String staticPath = stoStaticResourceParam.getStaticPath();
        String storageUrl = stoStaticResourceParam.getStorageUrl();

        if (StringUtils.isBlank(storageUrl)) {
            return new FileStoStaticResourceDto();
        }
        String tenantKey = stoStaticResourceParam.getTenantKey();
        String filename = stoStaticResourceParam.getFilename();

        // The default public employee's id is used as uploader of the file object and as creator
        // of the storage row.
        SimpleEmployee publicUser = weaUserUtil.getDefaultPublic();
        FileObj fileobj = new FileObj();
        // Both ids come from IdGenerator locally, so the storage row can reference the file object
        // by id without reading anything back from the save call.
        fileobj.setId(IdGenerator.generate());
        fileobj.setName(filename);
        fileobj.setUrl(stoStaticResourceParam.getStorageUrl());
        fileobj.setTenantKey(tenantKey);
        Date now = new Date();
        fileobj.setCreateTime(now);
        fileobj.setUploadTime(now);
        fileobj.setCreateTime(now);
        fileobj.setUploadEmployeeId(publicUser.getEmployeeId());
        // Saved before the storage row, so the object referenced by fileobjId exists when that row
        // is written.
        fileClientService.save(fileobj);

        Timestamp timestamp = new Timestamp(new Date().getTime());
        FileStorageInfo fileStorageInfo = new FileStorageInfo();
        fileStorageInfo.setId(IdGenerator.generate());
        fileStorageInfo.setFilePath(staticPath);
        fileStorageInfo.setCreateTime(timestamp);
        fileStorageInfo.setUpdateTime(timestamp);
        fileStorageInfo.setFileUrl(filename);
        fileStorageInfo.setTenantKey(tenantKey);
        fileStorageInfo.setCreator(publicUser.getEmployeeId());
        // 标识存储方式
        fileStorageInfo.setStorageKey(FileStorage.FASTDFS_STORE.getStorageKey());
        fileStorageInfo.setFileobjId(fileobj.getId());

        fileRpc.saveFileStorageInfo(fileStorageInfo);

        FileStoStaticResourceDto fileStoStaticResourceDto = new FileStoStaticResourceDto();
        fileStoStaticResourceDto.setFileStorageInfo(fileStorageInfo);
        return fileStoStaticResourceDto;
    }


}
