/*
 * Contract for one typed step of a storage chain: doProcess takes a StoBaseParam subtype and
 * returns a FileWeaResult. The three mounted methods describe the step's chain, process and
 * storage type, and all return null unless an implementation overrides them.
 */
package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.constant.chain.BaseStorageChain;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;

/**
 * <p> 描述： 附件存储链模板处理</p>
 **/
public interface  FileBaseStorageProcess<T extends StoBaseParam, U, I extends BaseStorageChain> {
    /**
     * 模板存储处理
     * @param fileStoProcessParam 处理参数
     */
    FileWeaResult<U> doProcess(T fileStoProcessParam);

    /**
     * 节点挂载的链
     */
    default I mountedChain(){
        return null;
    }
    /**
     * 挂载事件
     */
    default Class<? extends FileBaseStorageProcess<T,U,I>>  mountedProcess(){
        return null;
    }

    /**
     * 指定存储类型才支持
     */
    default Integer mountedType(){
        return null;
    }
}
