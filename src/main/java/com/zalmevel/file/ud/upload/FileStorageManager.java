/*
 * Declares storage operations for content given as a byte array or a java.io.File. Storing takes a
 * StoreHandelInfo and returns StoreResults, copying turns a list of FileObj into a CopyInfoDto,
 * and uploading writes to an output path and returns a String.
 */
package com.zalmevel.file.ud.upload;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.file.ud.dto.CopyInfoDto;
import com.zalmevel.file.ud.dto.CopyInfoParam;
import com.zalmevel.file.ud.dto.StoreHandelInfo;

import java.io.File;
import java.util.List;

public interface FileStorageManager {

    /**
     * 存储文件，返回存储结果
     */
    StoreResults storeFile(byte[] content, StoreHandelInfo info);

    /**
     * 存储文件，返回存储结果
     */
    StoreResults storeFile(File content, StoreHandelInfo info);

    /*拷贝文件*/
    CopyInfoDto copyFile(List<FileObj> content, CopyInfoParam info);

    /**
     * 上传文件内容到指定文件地址
     */

    String uploadFile(byte[] content, String outputFilePath);

    String uploadFile(File content, String outputFilePath);

    /**
     * The extname variants add a third string argument, and each upload form is offered for both
     * byte[] and File content.
     */
    String uploadFile(byte[] content, String outputFilePath, String extname);

    String uploadFile(File content, String outputFilePath, String extname);
}
