/*
 * Builds the upload chain as a Spring component that fills in the hooks of the shared chain
 * manager base class. getTemplateChainList names seven process classes in a fixed sequence: the
 * before-hook, encryption, compression, the upload itself, result storage, the after-hook and the
 * end step. register ties this manager to the UPLOAD chain key. registerTemplateChainList hands
 * back a wrapper list that this bean owns.
 */
package com.zalmevel.file.ud.storage.chain.template.upload;

import com.zalmevel.file.ud.constant.chain.FileSDkStorageChain;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.FileStoCompressProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevAfterProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoSecondDevBeforeProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoStorageEncProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoStoreResultProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoUploadEndProcess;
import com.zalmevel.file.ud.storage.chain.process.FileStoUploadProcess;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;
import com.zalmevel.file.ud.storage.chain.template.FileSDKStoChainManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
* description： 文件上传责任链管理器
**/
@Component
public class FileStoUploadChainManager extends FileSDKStoChainManager {

    /**
     * Created empty once per bean, so as a default-scope Spring component the same list is shared
     * by every caller of this manager.
     */
    private final List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> fileUploadTemplateChainList = new ArrayList<>();

    @Override
    protected List<FileBaseStoProcessWrapper<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>> registerTemplateChainList() {
        // Returns the field itself, not a copy, so any entry a caller adds stays visible on later
        // calls.
        return fileUploadTemplateChainList;
    }

    @Override
    protected LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> getTemplateChainList() {
        // The base class supplies the starting list, and LinkedList keeps insertion order, so
        // reordering these add calls changes the order the list reports.
        LinkedList<Class<? extends FileBaseStorageProcess<FileStoProcessParam, FileStoProcessDto, FileSDkStorageChain>>> emptyChainList = initEmptyChainList();
        emptyChainList.add(FileStoSecondDevBeforeProcess.class);
        emptyChainList.add(FileStoStorageEncProcess.class);
        emptyChainList.add(FileStoCompressProcess.class);
        emptyChainList.add(FileStoUploadProcess.class);
        emptyChainList.add(FileStoStoreResultProcess.class);
        emptyChainList.add(FileStoSecondDevAfterProcess.class);
        emptyChainList.add(FileStoUploadEndProcess.class);
        return emptyChainList;
    }

    @Override
    public int order() {
        // Constant priority value for this manager; it does not depend on any request data.
        return 0;
    }

    @Override
    public FileSDkStorageChain register() {
        return FileSDkStorageChain.UPLOAD;
    }
}
