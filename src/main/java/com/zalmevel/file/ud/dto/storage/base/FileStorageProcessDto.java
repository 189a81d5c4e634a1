/*
 * Deprecated, non-generic holder with the same two fields as FileSDKStoProcessDto: one
 * FileStorageProcess class and a LinkedList of further process classes, both typed only by the raw
 * FileStorageProcess interface.
 */
package com.zalmevel.file.ud.dto.storage.base;

import com.zalmevel.file.ud.storage.chain.process.inter.FileStorageProcess;

import java.util.LinkedList;

@Deprecated
public class FileStorageProcessDto {

    /**
     * 自定义链处理器
     */
    private Class<? extends FileStorageProcess> fileStorageProcessClazz;

    /**
     * 定义链配置
     */
    private LinkedList<Class<? extends FileStorageProcess>> customProcessList;

    public Class<? extends FileStorageProcess> getFileStorageProcessClazz() {
        return fileStorageProcessClazz;
    }

    public void setFileStorageProcessClazz(Class<? extends FileStorageProcess> fileStorageProcessClazz) {
        this.fileStorageProcessClazz = fileStorageProcessClazz;
    }

    /**
     * 自定义链处理器
     */
    public LinkedList<Class<? extends FileStorageProcess>> getCustomProcessList() {
        // Returns the list object itself rather than a copy, so a caller's changes to it are seen
        // here.
        return customProcessList;
    }

    /**
     * 自定义链处理器
     */
    public void setCustomProcessList(LinkedList<Class<? extends FileStorageProcess>> customProcessList) {
        this.customProcessList = customProcessList;
    }
}
