package com.zalmevel.file.utils.service;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.InputStream;

public interface FileProcessingUtilService {
   
    /**
     * 上传文件到OA
     * @param inputStream 文件输入流
     * @param fileName  文件名称
     * @param module    文件存放模块
     * @param tempFileFlag  是否是临时文件
     * @param user  处理人
     * @return 上传后的文件
     */
    FileObj uploadFileTOOA(InputStream inputStream,String fileName,String module,boolean tempFileFlag,SimpleEmployee user);
}
