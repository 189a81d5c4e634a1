/*
 * FastDFS rule bean that resolves the stored file through the remote file client before deleting
 * it. It looks up a file id from the storage path and URL, loads that file's record, and puts the
 * record's URL on the request before handing off to the inherited delete. Order and storage type
 * come unchanged from the FastDFS base.
 */
package com.zalmevel.file.ud.storage.ability.core.fastdfs;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.ud.storage.rule.StoWithRuleDto;
import com.zalmevel.file.ud.storage.rule.StoWithRuleParam;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FileStoFastDfsWithRuleDefault extends FileStoFastDfsWithRule {

    private final static Logger logger = LoggerFactory.getLogger(FileStoFastDfsWithRuleDefault.class);

    @RpcReference
    private FileClientService fileClientService;

    @Override
    public int order() {
        return super.order();
    }

    @Override
    public FileStorage register() {
        return super.register();
    }

    @Override
    public StoWithRuleDto deleteFile(StoWithRuleParam stoWithRuleParam) {
        String path = getStorageAbsolutePath(stoWithRuleParam);
        // A null id means no static file matches this path and URL pair, so the delete stops with
        // an exception and nothing is removed.
        Long fileId = fileClientService.getStaticFileByUrl(path, stoWithRuleParam.getStorageUrl());
        if (fileId == null) {
            throw new RuntimeException("file not found，path:" + path + ", url:" + stoWithRuleParam.getStorageUrl());
        } else {
            FileObj fileObj = fileClientService.getById(fileId);
            // An id whose record cannot be loaded is also treated as a failure rather than falling
            // back to the supplied URL.
            if (ObjectUtils.isEmpty(fileObj)) {
                throw new RuntimeException("fileId not found. fileId:" + fileId);
            }
            // This mutates the caller's request, so the inherited delete sees the record's URL
            // instead of the one originally supplied.
            stoWithRuleParam.setStorageUrl(fileObj.getUrl());
        }
        return super.deleteFile(stoWithRuleParam);
    }
}
