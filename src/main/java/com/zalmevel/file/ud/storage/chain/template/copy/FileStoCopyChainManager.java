/*
 * Supplies the COPY chain to the FileSDKStoChainManager base as a Spring component.
 * registerTemplateChainList hands over a wrapper list that starts empty, and getTemplateChainList
 * hands over six process classes in run order, from FileStoSecondDevBeforeProcess to
 * FileStoCopyEndProcess.
 */
package com.zalmevel.file.ud.storage.chain.template.copy;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.FileStoCopyEndProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoCopyProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoE9Process;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevAfterProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevBeforeProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoStoreResultProcess;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;
import com.zalmevel.file.ud.storage.chain.template.FileSDKStoChainManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class FileStoCopyChainManager extends FileSDKStoChainManager {

    /**
     * Final and assigned once in the initializer block, so each call to registerTemplateChainList
     * returns this same list object and anything added to it stays visible to later calls.
     */
    private final List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>  fileCopyTemplateChainList ;


    {
        fileCopyTemplateChainList = new ArrayList<>();
    }
    /**
     * Returns 0, as every manager in these files does, but stays protected here while the others
     * widen it to public.
     */
    @Override
    protected int order() {
        return 0;
    }      

    @Override
    protected FileSDkStorageChain register() {
        return FileSDkStorageChain.COPY;
    }

    @Override
    protected List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList() {
        return fileCopyTemplateChainList;
    }

    @Override
    protected LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> getTemplateChainList() {
        // Classes are appended after whatever initEmptyChainList supplies, and insertion order is
        // run order. FileStoE9Process therefore runs before FileStoCopyProcess, and
        // FileStoStoreResultProcess runs only after the copy step.
        LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> emptyChainList = initEmptyChainList();
        emptyChainList.add(FileStoSecondDevBeforeProcess.class);
        emptyChainList.add(FileStoE9Process.class);
        emptyChainList.add(FileStoCopyProcess.class);
        emptyChainList.add(FileStoStoreResultProcess.class);
        emptyChainList.add(FileStoSecondDevAfterProcess.class);
        emptyChainList.add(FileStoCopyEndProcess.class);
        return emptyChainList;
    }
}
