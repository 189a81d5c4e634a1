/*
 * Result strategy for the IMS storage type. It takes the base result and replaces the URL with one
 * that FileImsUtils derives from the request's document path.
 */
package com.zalmevel.file.ud.storage.ability.storeresult.ims;

import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.file.StoreResultsParam;
import com.zalmevel.file.ud.storage.ability.storeresult.FileStoStoreResult;
import com.zalmevel.file.ud.utils.ims.FileImsUtils;
import com.zalmevel.teams.storage.constant.FileStorage;

import org.springframework.stereotype.Component;

/**
 * ims 统一处理
 * ims 是上传到服务端了,这里来获取 url 返回
 */
@Component
public class FileStoImsStoreResult extends FileStoStoreResult {

    @Override
    public int order() {
        return 0;
    }

    @Override
    public FileStorage register() {
        return FileImsUtils.IMS_STORE;
    }


    @Override
    public StoreResults handle(StoreResultsParam storeResultsParam) {
        StoreResults storeResults = super.handle(storeResultsParam);
        String docPath = storeResultsParam.getDocPath();
        String url = FileImsUtils.getUrlFromDocPath(docPath);
        // This overwrites the fileUrl that the base method copied from the parameters; the
        // document path is also kept as the local path, and the MD5 change flag is set to true.
        storeResults.setFileUrl(url);
        storeResults.setMd5Change(true);
        storeResults.setLocalPath(docPath);
        return storeResults;
    }
}
