/*
 * Deprecated abstract base for a file-storage processing chain: subclasses supply the chain, an
 * order, a template list of processor classes and the list of wrapper nodes, and doProcess hands
 * each request to the first wrapper in that list. The init steps have empty bodies here, so this
 * class wires nothing and its code never writes the static registry map. doExtensionOperation
 * reshapes a template list of classes with the top, bottom, before and after hooks, which default
 * to empty lists or a fresh dto.
 */
package com.zalmevel.file.ud.storage.chain.template;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.constant.chain.FileStorageChain;
import com.zalmevel.file.ud.dto.storage.base.FileStorageProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileStorageProcess;
import com.zalmevel.file.ud.storage.chain.process.inter.FileStorageProcessWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * @Description: 文件上传处理链的管理类
 *
 */
@Deprecated
public abstract class FileAbstractStoChainManager {

    /**
     * 文件存储过滤器
     */
    protected List<FileStorageProcess> fileStorageFilterList = new ArrayList<>();

    /**
     * 当前系统所有处理链的实例map
     */
    public static final Map<FileStorageChain, Map<String, Integer>> fileStorageChainManagerMap = Maps.newConcurrentMap();

    /**
     * 初始化处理链
     */
    protected void init() {
        // Wiring is called before registration, but both bodies are empty in this class.
        connectProcess();
        initChainManager();
    }

    private void connectProcess() {
    }

    private void initChainManager() {
    }

    /**
     * 执行整套链的处理流程
     *
     * @param stoProcessParam 存储参数处理链参数
     * @return 存储处理链结果参数
     */
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        // Only the first wrapper in the registered list receives the parameter; an empty list
        // yields a failure built from label 75922 with the given default text, and because orElse
        // takes a built value, that failure is created on every call.
        return registerTemplateChainList()
                .stream()
                .findFirst()
                .map(fileStorageHandleFilterWrapper -> fileStorageHandleFilterWrapper.doProcess(stoProcessParam))
                .orElse(FileWeaResult.fail(SystemEnv.getHtmlLabelName(75922L, "程序错误！")));
    }

    /**
     * 真正的实例类执行顺序，可以精准限制哪个类先初始化，优先执行
     *
     * @return 执行顺序
     */
    protected abstract int order();

    /**
     * 注册处理链的构造类
     *
     * @return 处理链的构造类
     */
    protected abstract FileStorageChain register();

    /**
     * 注册处理链头结点的包装类
     *
     * @return 当前链的处理链头结点
     */
    protected abstract List<FileStorageProcessWrapper> registerTemplateChainList();

    /**
     * 处理过滤器模板，根据不同的服务有不同的实现 (默认情况下全部开启)
     */
    protected abstract LinkedList<Class<? extends FileStorageProcess>> getTemplateChainList();

    /**
     * 根据实际的情况初始化一个空数组
     *
     * @return 空数组
     */
    protected LinkedList<Class<? extends FileStorageProcess>> initEmptyChainList() {
        // Each call returns a new mutable LinkedList, so the hook defaults and the null fallbacks
        // never share one list.
        return Lists.newLinkedList();
    }

    /**
     * 添加处理器到链路的首位
     *
     * @return 要添加到链首的节点
     */
    protected LinkedList<Class<? extends FileStorageProcess>> addProcessToTop() {
        // An empty result makes doExtensionOperation skip the prepend step.
        return initEmptyChainList();
    }

    /**
     * 添加处理器到链路的末位
     *
     * @return 要添加到链尾的节点
     */
    protected LinkedList<Class<? extends FileStorageProcess>> addProcessToBottom() {
        return initEmptyChainList();
    }

    /**
     * 设置在某个节点前执行指定的处理链
     *
     * @return 指定的要放到之前执行的链路
     */
    protected FileStorageProcessDto beforeToProcess() {
        // doExtensionOperation uses this only when the dto holds both a target class and a
        // non-empty custom list; the custom classes then go just before the target.
        return new FileStorageProcessDto();
    }

    /**
     * 设置在某个节点后执行指定的处理链
     *
     * @return 指定的要放于这个节点之后的链路
     */
    protected FileStorageProcessDto afterToProcess() {
        // Same rule as beforeToProcess, but the custom classes go right after the target.
        return new FileStorageProcessDto();
    }

    /**
     * 拓展一些方法实现 (对默认的处理链做一些插桩操作)
     *
     * @param fileStorageProcessWithOrderList 默认的注册链路
     * @return 钩子方法处理之后的链路
     */
    private LinkedList<Class<? extends FileStorageProcess>> doExtensionOperation(
            LinkedList<Class<? extends FileStorageProcess>> fileStorageProcessWithOrderList) {
        // defaultIfNull
        LinkedList<Class<? extends FileStorageProcess>> currentFileStorageProcessWithOrderList = Optional
                .ofNullable(fileStorageProcessWithOrderList)
                .orElse(initEmptyChainList());
        // Every hook result is null-checked and replaced by an empty list or dto, so an override
        // may return null to mean nothing to add.
        LinkedList<Class<? extends FileStorageProcess>> topFileStorageProcessList = Optional
                .ofNullable(addProcessToTop())
                .orElse(initEmptyChainList());
        LinkedList<Class<? extends FileStorageProcess>> bottomFileStorageProcessList = Optional
                .ofNullable(addProcessToBottom())
                .orElse(initEmptyChainList());
        FileStorageProcessDto beforeProcessDto = Optional.ofNullable(beforeToProcess())
                .orElse(new FileStorageProcessDto());
        FileStorageProcessDto afterProcessDto = Optional.ofNullable(afterToProcess())
                .orElse(new FileStorageProcessDto());
        // 如果头部的过滤器存在
        if (!topFileStorageProcessList.isEmpty()) {
            // Prepends the top list in its own order, e.g. template [A, B] with top [X, Y] gives
            // [X, Y, A, B].
            currentFileStorageProcessWithOrderList.addAll(0, topFileStorageProcessList);
        }
        // 如果尾部过滤器存在
        if (!bottomFileStorageProcessList.isEmpty()) {
            currentFileStorageProcessWithOrderList.addAll(0, bottomFileStorageProcessList);
        }
        // 前置执行的链路存在
        Class<? extends FileStorageProcess> beforeFileStorageProcessClazz = beforeProcessDto.getFileStorageProcessClazz();
        LinkedList<Class<? extends FileStorageProcess>> beforeCustomProcessList = beforeProcessDto.getCustomProcessList();
        beforeCustomProcessList = Optional.ofNullable(beforeCustomProcessList)
                .orElse(initEmptyChainList());
        if (null != beforeFileStorageProcessClazz && !beforeCustomProcessList.isEmpty()) {
            // indexOf finds the first matching class after the top and bottom steps; when the
            // target is absent the custom list is dropped without notice.
            int targetProcessIndex = currentFileStorageProcessWithOrderList.indexOf(beforeFileStorageProcessClazz);
            if (-1 != targetProcessIndex) {
                // Inserting at the target's index shifts the target right, e.g. [A, B, C] with [X]
                // before B gives [A, X, B, C].
                currentFileStorageProcessWithOrderList.addAll(targetProcessIndex, beforeCustomProcessList);
            }
        }
        // 后置执行的链路存在
        Class<? extends FileStorageProcess> afterFileStorageProcessClazz = afterProcessDto.getFileStorageProcessClazz();
        LinkedList<Class<? extends FileStorageProcess>> afterCustomProcessList = afterProcessDto.getCustomProcessList();
        afterCustomProcessList = Optional.ofNullable(afterCustomProcessList)
                .orElse(initEmptyChainList());
        if (null != afterFileStorageProcessClazz && !afterCustomProcessList.isEmpty()) {
            int targetProcessIndex = currentFileStorageProcessWithOrderList.indexOf(afterFileStorageProcessClazz);
            if (-1 != targetProcessIndex) {
                // The +1 places the custom list right after the target, e.g. [A, B, C] with [Y]
                // after B gives [A, B, Y, C].
                currentFileStorageProcessWithOrderList.addAll(targetProcessIndex + 1, afterCustomProcessList);
            }
        }
        // A non-null input list is changed in place and returned, so the caller's template list
        // carries every insertion.
        return currentFileStorageProcessWithOrderList;
    }

}
