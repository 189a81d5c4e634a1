/*
 * Links an original file id to a thumbnail FileObj and a caller-chosen key id. getScaleFileId
 * reads the thumbnail's id so callers need not null-check imageFile first.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.file.FileObj;

public class FileImageInfoDto {
    /**
     * 原文件id
     */
    private Long fileId;
    /**
     * 缩率图
     */
    private FileObj imageFile;

    /**
     * 自定义Key
     */
    private Long keyId;

    /**
     * Stores the three values as given, with no null checks.
     */
    public FileImageInfoDto(Long fileId, FileObj imageFile, Long keyId) {
        this.fileId = fileId;
        this.imageFile = imageFile;
        this.keyId = keyId;
    }

    /**
     * The no-argument form leaves every field null, to be filled in by the setters.
     */
    public FileImageInfoDto() {
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public FileObj getImageFile() {
        return imageFile;
    }

    public void setImageFile(FileObj imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Returns null when no thumbnail is set, otherwise imageFile.getId(). For example, with
     * imageFile unset the result is null rather than a NullPointerException.
     */
    public Long getScaleFileId(){
        if(imageFile == null){
            return null;
        }
        return imageFile.getId();
    }

    /**
    * @return 自定义Key
    */
    public Long getKeyId() {
        return keyId;
    }

    /**
    * @param keyId 自定义Key
    */
    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }
}
