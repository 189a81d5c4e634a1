/*
 * Supplies a static-resource batch chain to the FileSDKStoChainManager base as a Spring component,
 * registered under FileSDkStorageChain.BATCH_STATIC_DELETE. It hands over an initially empty
 * wrapper list and five process classes in run order. In place of FileStoE9Process this chain runs
 * FileStoStaticRuleQueryProcess before the batch step FileBatchDLStaticProcess.
 */
package com.zalmevel.file.ud.storage.chain.template.staticresource;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.FileBatchDLStaticProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoBatchDLStaticEndProcess;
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
public class FileStoBatchStaticDlChainManager extends FileSDKStoChainManager {

    /**
     * Despite its name, this list belongs only to this manager. It is created empty per instance,
     * and the same object is returned on each registerTemplateChainList call.
     */
    private final List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> fileUploadTemplateChainList ;
    {
        this.fileUploadTemplateChainList = new ArrayList<>();
    }


    @Override
    protected List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList() {
        return this.fileUploadTemplateChainList;
    }

    @Override
    protected LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> getTemplateChainList() {
        // Appends after whatever initEmptyChainList supplies, and insertion order is run order.
        // The before and after hooks wrap the rule query and the batch step, and
        // FileStoBatchDLStaticEndProcess runs last.
        LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> emptyChainList = initEmptyChainList();
        emptyChainList.add(FileStoSecondDevBeforeProcess.class);
        // Sits ahead of FileBatchDLStaticProcess, so the rule query always runs before the batch
        // step.
        emptyChainList.add(FileStoStaticRuleQueryProcess.class);
        emptyChainList.add(FileBatchDLStaticProcess.class);
        emptyChainList.add(FileStoSecondDevAfterProcess.class);
        emptyChainList.add(FileStoBatchDLStaticEndProcess.class);
        return emptyChainList;
    }

    /**
     * Returns 0, the same as every other manager shown.
     */
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileSDkStorageChain register() {
        return FileSDkStorageChain.BATCH_STATIC_DELETE;
    }
}
