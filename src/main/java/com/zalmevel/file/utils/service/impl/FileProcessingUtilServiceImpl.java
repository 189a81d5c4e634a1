/*
 * Spring bean that uploads a stream as a new file through the injected upload service and marks it
 * temporary on request. The QR code and PDF lock services call it to store their output.
 */
package com.zalmevel.file.utils.service.impl;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.utils.service.FileProcessingUtilService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileProcessingUtilServiceImpl implements FileProcessingUtilService{

    @Autowired
    private FileUploadService fileUploadService;

    @Override
    public FileObj uploadFileTOOA(InputStream inputStream, String fileName, String module, boolean tempFileFlag, SimpleEmployee user){

        // The upload parameter gets the given name, the current time in milliseconds as a string,
        // and the module, and document creation is turned off. When tempFileFlag is set, 168 is
        // passed as the temporary-file time.
        RemoteUploadParam remoteUploadParam = new RemoteUploadParam(fileName,String.valueOf(System.currentTimeMillis()),module);
        remoteUploadParam.setCreateDoc(false);
        //设置临时文件
        if (tempFileFlag){
            //设置临时文件
            remoteUploadParam.setTempFileFlag(true);
            //设置过期时间
            remoteUploadParam.setTempFileTime(168L);
        }
        // The user must not be null, because its employee id is read here to attribute the upload.
        FileObj fileObj = fileUploadService.uploadLocalFile(inputStream, user.getEmployeeId(), null, remoteUploadParam);
        return fileObj;
    }
}
