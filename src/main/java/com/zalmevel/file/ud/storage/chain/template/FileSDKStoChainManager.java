/*
 * Fixes the generic chain manager to SDK storage types: FileStoProcessParam in, FileStoProcessDto
 * out, and a FileSDkStorageChain as the chain.
 */
package com.zalmevel.file.ud.storage.chain.template;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;

import java.util.List;

/**
 * @Description SDK文件存储处理链管理的抽象
 *
 */
public abstract class FileSDKStoChainManager extends FileBaseStoChainManager<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain> {

    /**
     * Narrows the wrapper list to these types; connectProcess appends to it and doProcess starts
     * from its first element.
     */
    @Override
    protected abstract List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList();

}
