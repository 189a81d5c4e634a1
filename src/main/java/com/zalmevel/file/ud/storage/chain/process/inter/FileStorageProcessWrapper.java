/*
 * Deprecated chain node for FileStorageProcess steps. It runs the wrapped step, converts any
 * exception into a logged, failed result, and forwards the same parameter to the next node when
 * the result allows it.
 */
package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;

import java.util.Optional;

/**
 * <p> 描述： 附件存储链模板处理</p>
 **/
@Deprecated
public class FileStorageProcessWrapper extends FileAbstractStorageProcess {
    private FileStorageProcess next;
    private final FileStorageProcess wrapper;

    public FileStorageProcessWrapper(FileStorageProcess wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        // If the wrapped step throws, this initial failure is what gets returned, so its code
        // stays 55555 and only the status, throwable and messages are filled in.
        FileWeaResult<FileStoProcessDto> weaResult = FileWeaResult.fail(55555, "执行失败");
        String simpleName = wrapper.getClass().getSimpleName();
        try {
            weaResult = wrapper.doProcess(stoProcessParam);
        } catch (Exception e) {
            logger.error("\n >>>>>>>>>>>> storage chain 【{}】 failed :", simpleName, e);
            weaResult.setThrowable(e);
            weaResult.setStatus(false);
            weaResult.setDetailMsg(e.toString());
            weaResult.setMsg(simpleName+" : "+ SystemEnv.getHtmlLabelName(75922L, "程序错误！"));
        }

        // A null interrupt counts as false. The chain proceeds only on success with no interrupt,
        // and the next node's result is returned in place of this one.
        boolean interrupt = Optional.ofNullable(weaResult.getInterrupt()).orElse(false);
        if (!interrupt && weaResult.isStatus() && getNext()!= null) {
            weaResult = next.doProcess(stoProcessParam);
        }

        return weaResult;
    }


    public FileStorageProcess getNext() {
        return next;
    }

    public void setNext(FileStorageProcess next) {
        this.next = next;
    }
}
