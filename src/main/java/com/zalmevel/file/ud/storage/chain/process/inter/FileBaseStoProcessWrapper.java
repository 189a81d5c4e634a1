/*
 * Chains storage steps by decorating one step. doProcess stamps the chain key on the parameter,
 * then runs the optional before step, the wrapped step and the optional after step, and turns
 * exceptions into a failed FileWeaResult. It then passes the same parameter to the next node when
 * the result allows it. Each node calls the next from inside its own doProcess, so the whole chain
 * runs as nested calls.
 */
package com.zalmevel.file.ud.storage.chain.process.inter;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.utils.DateUtils;
import com.zalmevel.file.ud.constant.chain.BaseStorageChain;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.teams.client.doc.constant.DocCodeEnum;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p> 描述： 附件存储链模板处理</p>
 **/
public class FileBaseStoProcessWrapper<T extends StoBaseParam, U, I extends BaseStorageChain>
        implements FileBaseStorageProcess<T,U,I> {
    public static final Logger logger = LoggerFactory.getLogger(FileBaseStoProcessWrapper.class);
    /**
     * 存储链
     */
    private I storageChain;
    /**
     * 下一步
     */
    private FileBaseStorageProcess<T,U,I> next;
    /**
     * 后置
     */
    private FileBaseStorageProcess<T,U,I> after;
    /**
     * 前置
     */
    private FileBaseStorageProcess<T,U,I> before;
    /**
     * 当前
     */
    private final FileBaseStorageProcess<T,U,I> wrapper;
    /**
     * The wrapped step's class simple name prefixes every error message and names the timer.
     */
    public FileBaseStoProcessWrapper(FileBaseStorageProcess<T,U,I> wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public FileWeaResult<U> doProcess(T fileStoProcessParam) {
        String simpleName = wrapper.getClass().getSimpleName();
        Supplier<Long> longSupplier = DateUtils.startTimerAndLog(simpleName);
        // Starts as a failure, so if the before step or the wrapped step throws, the catch blocks
        // fill in this result; if only the after step throws, the wrapped step's own result is the
        // one marked failed.
        FileWeaResult<U> weaResult = FileWeaResult.fail(CodeMsgEnum.CODE_300011);
        try {
            // The key is written first so the before, wrapped and after steps all see it; with no
            // chain or a null key the parameter is left unchanged.
            Optional.ofNullable(storageChain)
                    .map(BaseStorageChain::getChainKey)
                    .ifPresent(fileStoProcessParam::setStorageChainKey);
            Optional.ofNullable(before).ifPresent(storageProcess -> storageProcess.doProcess(fileStoProcessParam));

            weaResult = wrapper.doProcess(fileStoProcessParam);

            Optional.ofNullable(after).ifPresent(storageProcess -> storageProcess.doProcess(fileStoProcessParam));
        } catch (GlobalException ge) {
            // A null code becomes 500. The code is matched against the file enum first, then the
            // doc enum, and the first match supplies a localized label. Example: for a wrapped
            // class Foo whose code neither enum knows, msg is "Foo : " plus the exception message.
            int code = Optional.ofNullable(ge.code()).orElse(500);
            DocCodeEnum docCodeEnum = DocCodeEnum.getDocCodeEnum(code);
            CodeMsgEnum fileCodeEnum = CodeMsgEnum.getCodeMsgEnum(code);
            if (fileCodeEnum != CodeMsgEnum.CODE_NONE) {
                String msg = SystemEnv.getHtmlLabelName(fileCodeEnum.getLabelId(), fileCodeEnum.getDesc());
                weaResult.setMsg(simpleName+" : "+msg);
            } else if (docCodeEnum != DocCodeEnum.CODE_NONE) {
                String msg = SystemEnv.getHtmlLabelName(docCodeEnum.getLabelId(), docCodeEnum.getDesc());
                weaResult.setMsg(simpleName+" : "+msg);
            } else {
                weaResult.setMsg(simpleName+" : "+ge.getMessage());
            }
            weaResult.setCode(code);
            weaResult.setStatus(false);
            weaResult.setThrowable(ge);
        } catch (Exception e) {
            // Other exceptions keep the code the result already had; the root-cause message goes
            // to detailMsg and a generic localized label to msg.
            weaResult.setThrowable(e);
            weaResult.setStatus(false);
            String rootCauseMessage = ExceptionUtils.getRootCauseMessage(e);
            weaResult.setDetailMsg(rootCauseMessage);
            weaResult.setMsg(simpleName+" : "+ SystemEnv.getHtmlLabelName(75922L, "程序错误！"));
        }

        // A null interrupt counts as false. The next node runs only on success without interrupt,
        // and its result replaces this node's, so the caller sees the last executed node's result.
        boolean interrupt = Optional.ofNullable(weaResult.getInterrupt()).orElse(false);
        if (!interrupt && weaResult.isStatus() && getNext()!= null) {
            weaResult = next.doProcess(fileStoProcessParam);
        }

        // Invoked only after downstream nodes have returned, so what it records includes their
        // time.
        longSupplier.get();
        return weaResult;
    }

    public I getStorageChain() {
        return storageChain;
    }

    public FileBaseStorageProcess<T, U, I> getNext() {
        return next;
    }

    public FileBaseStorageProcess<T, U, I> getAfter() {
        return after;
    }

    public FileBaseStorageProcess<T, U, I> getBefore() {
        return before;
    }

    public FileBaseStorageProcess<T, U, I> getWrapper() {
        return wrapper;
    }

    public void setStorageChain(final I storageChain) {
        this.storageChain = storageChain;
    }

    public void setNext(final FileBaseStorageProcess<T, U, I> next) {
        this.next = next;
    }

    public void setAfter(final FileBaseStorageProcess<T, U, I> after) {
        this.after = after;
    }

    public void setBefore(final FileBaseStorageProcess<T, U, I> before) {
        this.before = before;
    }
}
