package com.zalmevel.file.utils.service.impl;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.utils.entity.params.FileQRCodeParams;
import com.zalmevel.file.utils.service.FileUtilService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FileUtilServiceImpl implements FileUtilService {

    private static final Logger logger = LoggerFactory.getLogger(FileUtilServiceImpl.class);



    @Override
    public WeaResult<FileObj> getQRCode(Long fileId, FileQRCodeParams fileQRCodeParams, SimpleEmployee user) {



      return null;
    }



}
