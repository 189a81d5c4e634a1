/*
 * Generic holder that names the storage process classes for a chain: one process class and an
 * ordered list of further process classes. Both share the same type arguments T, U and I, so every
 * class named here works on the same parameter, value and chain types.
 */
package com.zalmevel.file.ud.dto.storage.base;

import com.zalmevel.file.ud.constant.chain.BaseStorageChain;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;

import java.util.LinkedList;

public class FileSDKStoProcessDto<T extends StoBaseParam, U, I extends BaseStorageChain> {

    /**
     * 自定义链处理器
     */
    private Class<? extends FileBaseStorageProcess<T, U, I>> fileStorageProcessClazz;

    /**
     * 定义链配置
     */
    private LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> customProcessList;

    public Class<? extends FileBaseStorageProcess<T, U, I>> getFileStorageProcessClazz() {
        return this.fileStorageProcessClazz;
    }

    /**
     * 自定义链处理器
     */
    public LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> getCustomProcessList() {
        // Returns the stored LinkedList itself, so edits by the caller change this holder's list;
        // LinkedList keeps the order in which classes were added.
        return this.customProcessList;
    }

    public void setFileStorageProcessClazz(final Class<? extends FileBaseStorageProcess<T, U, I>> fileStorageProcessClazz) {
        this.fileStorageProcessClazz = fileStorageProcessClazz;
    }

    /**
     * 自定义链处理器
     */
    public void setCustomProcessList(final LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> customProcessList) {
        this.customProcessList = customProcessList;
    }

}
