/*
 * Resolves where a static resource lives. Module, filename, the static path values and the matched
 * rule go to the static-resource handler for the resolved storage type, which assembles the final
 * filename and static directory. The results go back onto shared state for later steps: the
 * filename becomes the parameter's storage URL, and the directory becomes both the rule's root
 * directory and the parameter's static path. Values the handler leaves null fall back to the
 * incoming filename and the rule's existing root directory.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.ability.staticresource.FileStoStaticResourceManager;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * [ud]文件存储静态资源路径生成
 */
@Component
public class FileStoStaticPathProcess extends FileSDKAbsStorageProcess {

    @Autowired
    private FileStoStaticResourceManager stoStaticResourceManager;

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //模块路径
        String module = stoProcessParam.getModule();
        //资源名
        String filename = stoProcessParam.getFilename();
        //所有静态资源路径
        String staticAllPath = stoProcessParam.getStaticAllPath();
        //静态资源拼接相对路径
        String staticFilePath = stoProcessParam.getStaticFilePath();
        //存储类别
        FileStorage fileStorage = getFileStorage(stoProcessParam);
        //存储规则过滤信息
        StoRuleMatchDto stoRuleMatchDto = stoProcessParam.getStoRuleMatchDto();
        //存储根目录
        String storageAbsolutePath = stoRuleMatchDto.getStorageAbsolutePath();

        // The rule match must already be on the parameter, since reading its root directory just
        // above throws NullPointerException when it is null.
        FileStoStaticResourceParam stoStaticResourceParam = new FileStoStaticResourceParam();
        stoStaticResourceParam.setModule(module);
        stoStaticResourceParam.setFilename(filename);
        stoStaticResourceParam.setStaticAllPath(staticAllPath);
        stoStaticResourceParam.setStaticFilePath(staticFilePath);
        stoStaticResourceParam.setStoRuleMatchDto(stoRuleMatchDto);

        //文件存储处理静态文件路径
        FileStoStaticResourceDto stoStaticResourceDto = stoStaticResourceManager.getInstance(fileStorage).assemblePath(stoStaticResourceParam);

        //最终文件资源名
        filename = Optional.ofNullable(stoStaticResourceDto)
                .map(FileStoStaticResourceDto::getFilename)
                .orElse(filename);
        //静态资源路径
        String staticPathStr = Optional.ofNullable(stoStaticResourceDto)
                .map(FileStoStaticResourceDto::getStaticPath)
                .orElse(storageAbsolutePath);
        //传参
        stoRuleMatchDto.setStorageAbsolutePath(staticPathStr);
        // Example: a handler result with filename "b.css" and static path "/s" sets storage URL
        // "b.css" and both root directory and static path to "/s"; a null result, or a null field,
        // keeps the incoming filename or the old root directory instead.
        stoProcessParam.setStorageUrl(filename);
        stoProcessParam.setStaticPath(staticPathStr);

        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        stoProcessDto.setFileStoStaticResourceDto(stoStaticResourceDto);
        return FileWeaResult.success(stoProcessDto);
    }

}
