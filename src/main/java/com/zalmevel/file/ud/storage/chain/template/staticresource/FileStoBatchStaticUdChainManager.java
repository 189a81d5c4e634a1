/*
 * Supplies the BATCH_STATIC_UPLOAD chain to the FileSDKStoChainManager base as a Spring component.
 * It mirrors the other static-resource manager step for step: before hook,
 * FileStoStaticRuleQueryProcess, the batch step FileBatchUDStaticProcess, after hook, and
 * FileStoBatchUdStaticEndProcess. It differs only in its batch and end classes and its chain key.
 */
package com.zalmevel.file.ud.storage.chain.template.staticresource;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.FileBatchUDStaticProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoBatchUdStaticEndProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevAfterProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevBeforeProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoStaticRuleQueryProcess;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;
import com.zalmevel.file.ud.storage.chain.template.FileSDKStoChainManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class FileStoBatchStaticUdChainManager extends FileSDKStoChainManager {
    /**
     * Final and filled in only by the initializer block, so the list starts empty and
     * registerTemplateChainList always returns this same object.
     */
    private final List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> fileUploadTemplateChainList ;
    {
        this.fileUploadTemplateChainList = new ArrayList<>();
    }

    @Override
    protected List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList() {
        return fileUploadTemplateChainList;
    }

    // 有序的调用链
    @Override
    protected LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> getTemplateChainList(){
        // Works on the list from initEmptyChainList and adds to its tail, so any entries it
        // already holds run before these five.
        LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> emptyChainList = initEmptyChainList();
        emptyChainList.add(FileStoSecondDevBeforeProcess.class);
        // As in the other static chain, the rule query is placed before the batch step, not after
        // it.
        emptyChainList.add(FileStoStaticRuleQueryProcess.class);
        emptyChainList.add(FileBatchUDStaticProcess.class);
        emptyChainList.add(FileStoSecondDevAfterProcess.class);
        emptyChainList.add(FileStoBatchUdStaticEndProcess.class);
        return emptyChainList;
    }


    /**
     * Public override returning 0, identical to every other manager in these files.
     */
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileSDkStorageChain register() {
        return FileSDkStorageChain.BATCH_STATIC_UPLOAD;
    }
}
