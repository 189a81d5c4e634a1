/*
 * Supplies the DOWNLOAD chain to the FileSDKStoChainManager base as a Spring component. It returns
 * an initially empty wrapper list from registerTemplateChainList and seven process classes in run
 * order from getTemplateChainList. FileStoDeCompressProcess and FileStoStorageDecProcess are
 * placed after FileStoDownloadProcess, and FileStoDownloadEndProcess comes last.
 */
package com.zalmevel.file.ud.storage.chain.template.download;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.FileStoDeCompressProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoDownloadEndProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoDownloadProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoE9Process;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevAfterProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevBeforeProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoStorageDecProcess;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;
import com.zalmevel.file.ud.storage.chain.template.FileSDKStoChainManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class FileStoDownloadChainManager extends FileSDKStoChainManager {

    /**
     * Each bean instance gets its own list from the initializer block. Because the field is final,
     * registerTemplateChainList always returns the same object.
     */
    private final List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> fileDownloadTemplateChainList;

    {
        fileDownloadTemplateChainList = new ArrayList<>();
    }

    @Override
    protected List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList() {
        return fileDownloadTemplateChainList;
    }

    @Override
    protected LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> getTemplateChainList() {
        // The list returned from initEmptyChainList is extended in place, so the order of these
        // add calls is the chain order. FileStoSecondDevBeforeProcess and
        // FileStoSecondDevAfterProcess bracket the E9, download, decompress and dec steps.
        LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> emptyChainList = initEmptyChainList();
        emptyChainList.add(FileStoSecondDevBeforeProcess.class);
        emptyChainList.add(FileStoE9Process.class);
        emptyChainList.add(FileStoDownloadProcess.class);
        // Swapping this entry with the next one changes which of the two runs first right after
        // the download step.
        emptyChainList.add(FileStoDeCompressProcess.class);
        emptyChainList.add(FileStoStorageDecProcess.class);
        emptyChainList.add(FileStoSecondDevAfterProcess.class);
        emptyChainList.add(FileStoDownloadEndProcess.class);
        return emptyChainList;
    }

    /**
     * Public here although the base method is overridden as protected in the copy manager; the
     * value 0 matches every other manager shown.
     */
    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileSDkStorageChain register() {
        return FileSDkStorageChain.DOWNLOAD;
    }
}
