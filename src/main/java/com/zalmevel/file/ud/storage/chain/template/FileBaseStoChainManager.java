/*
 * Generic base for a storage processing chain run under Spring: matching FileBaseStorageProcess
 * beans are injected, and after construction init links them into FileBaseStoProcessWrapper nodes,
 * then records this manager's class and order under its chain in the shared static map. Linking
 * reshapes the subclass's template of processor classes with the four hooks, keeps injected
 * processors whose class is listed, sorts them by position and attaches mounted processors before,
 * after or as extra nodes. Nodes are appended to the list from registerTemplateChainList and
 * doProcess starts at its first element, so that method has to return the same mutable list each
 * call.
 */
package com.zalmevel.file.ud.storage.chain.template;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.constant.chain.BaseStorageChain;
import com.zalmevel.file.ud.dto.storage.base.FileSDKStoProcessDto;
import com.zalmevel.file.ud.dto.storage.base.StoBaseParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStoProcessWrapper;
import com.zalmevel.file.ud.storage.chain.process.inter.FileBaseStorageProcess;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 文件上传处理链的管理类
 *
 */
public abstract class FileBaseStoChainManager<T extends StoBaseParam, U, I extends BaseStorageChain> {

    /**
     * 注入全部文件存储过滤器
     */
    @Autowired
    protected List<FileBaseStorageProcess<T, U, I>> fileStorageFilterList = new ArrayList<>();
    /**
     * 当前系统所有处理链的实例map
     */
    public static final Map<BaseStorageChain, Map<String, Integer>> fileStorageChainManagerMap = Maps.newConcurrentMap();

    /**
     * 初始化处理链
     */
    @PostConstruct
    protected void init() {
        // Each run of connectProcess appends a full set of wrappers to the registered list, so
        // calling init twice would add a second set.
        connectProcess();
        initChainManager();
    }

    /**
     * 连接文件储存处理过滤器
     */
    private void connectProcess() {
        /*
        1、获取到服务注册的处理链模板
        2、根据处理链模板的执行顺序进行排序
        3、根据第二步得到的结果集做链表式串联
         */
        // 获取到注册的处理链的构造器
        I currentRegisterFileStorageChain = register();
        // 模板链路
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> templateProcessChainList = getTemplateChainList();
        // 当前处理链路
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> currentFileStorageProcessList = doExtensionOperation(templateProcessChainList);
        /*
        此时 currentFileStorageProcessList 为钩子方法操作拓展过之后，重新排序的链路
         */
        // 注入的全部存储处理器过滤器基于调整之后的链路，进行二次排序
        List<FileBaseStorageProcess<T, U, I>> sortedList = fileStorageFilterList.stream()
                .filter(fileStorageProcess -> currentFileStorageProcessList.contains(fileStorageProcess.getClass()))
                .sorted((a, b) -> {
                    // 获取a、b在当前处理结点链中的索引位置
                    int aClazzIndex = currentFileStorageProcessList.indexOf(a.getClass());
                    // The filter above drops injected processors whose runtime class is not in the
                    // reshaped list, so every indexOf here is non-negative and gives the first
                    // position of that class.
                    int bClazzIndex = currentFileStorageProcessList.indexOf(b.getClass());
                    // 计算两个索引位置之差
                    int order = aClazzIndex - bClazzIndex;
                    // Indices lie between 0 and the list size, so the subtraction cannot overflow
                    // and only its sign matters: with [A, B, C], comparing C (2) to A (0) gives 1,
                    // putting A first. Two processors of the same class compare equal and keep
                    // their injection order, since sorting an ordered stream is stable.
                    return Integer.compare(order, 0);
                }).collect(Collectors.toList());
        /* 所有的节点过滤器都已经处理完毕，但是有些过滤器是其他某个过滤器的补充，所以这里需要先获取到所谓的补充过滤器 */
        Map<Class<? extends FileBaseStorageProcess<T, U, I>>, FileBaseStorageProcess<T, U, I>> mountedProcessMap = fileStorageFilterList.stream()
                .filter(fileStorageProcess -> fileStorageProcess.mountedType() != null)
                .filter(process -> process.mountedProcess() != null)
                .filter(process -> {
                    // A processor counts as mounted only with a non-null type and target class,
                    // and it applies here when its own chain is null, meaning any chain, or is the
                    // very instance register() returned.
                    I mountedStorageChain = process.mountedChain();
                    // The chain test is by reference, not equals; the map is keyed by the target
                    // class, and when two mounted processors name the same target the later one in
                    // the injected list wins.
                    return mountedStorageChain == null ||
                            mountedStorageChain == currentRegisterFileStorageChain;
                })
                .collect(Collectors.toMap(FileBaseStorageProcess::mountedProcess, storageProcess -> storageProcess, (a, b) -> b));
        /*
        开始处理调整后的补充过滤器，涉及到三种情况：
        1、对某一节点进行增强 (mounted到前方)
        2、对某一节点进行后续处理 (mounted到后方)
        3、额外起一个新的节点 (不针对于任意一个节点进行操作) - 构造一个新的节点，然后让它指向当前的next

        接下来具体执行排序:
        1、构造一个新的queue，依次patch到其中
        */
        Queue<FileBaseStoProcessWrapper<T, U, I>> fileStorageFilterWrapperQueue =
                sortedList.stream()
                        .map(FileBaseStoProcessWrapper::new)
                        .collect(Collectors.toCollection(ArrayDeque::new));
        // 由于会存在补充处理链为单独的节点，即处于被补充的链之外，不是补充任意一个节点的前后
        FileBaseStoProcessWrapper<T, U, I> beforeHeadQueue = null;
        // beforeHeadQueue holds the node handled in the previous pass, so an extra node can be
        // spliced between it and the current one.
        FileBaseStoProcessWrapper<T, U, I> headQueue;
        // poll takes nodes in sorted order and returns null once the deque is empty, ending the
        // loop; the peek calls below read the next node without removing it, so the last node gets
        // a null next.
        while (null != (headQueue = fileStorageFilterWrapperQueue.poll())) {
            // 获取当前节点的处理器
            FileBaseStorageProcess<T, U, I> wrapperProcess = headQueue.getWrapper();
            // 查看当前节点是否在 mountedProcessMap 中
            FileBaseStorageProcess<T, U, I> mountedProcess = mountedProcessMap.get(wrapperProcess.getClass());
            // The lookup uses the processor's runtime class, the same kind of key the mounted map
            // was built from.
            if (null == mountedProcess) {
                // 如果是空，不涉及到补充操作
                headQueue.setNext(fileStorageFilterWrapperQueue.peek());
            } else {
                // 如果不是空，即存在头结点的 mountedProcess ，那么就需要先进行处理
                int mountedType = mountedProcess.mountedType();
                // Type 1 attaches the mounted processor before this node, 2 after it, and any
                // other value wraps it as a separate node ahead of this one.
                if (mountedType == 1) {
                    // 情况1：对某一节点进行增强 (mounted到前方)
                    headQueue.setBefore(mountedProcess);
                } else if (mountedType == 2) {
                    // 情况2：对某一节点进行后续处理 (mounted到后方)
                    headQueue.setAfter(mountedProcess);
                } else {
                    // 情况3：额外起一个新的节点 (不针对于任意一个节点进行操作)
                    FileBaseStoProcessWrapper<T, U, I> extraQueue = new FileBaseStoProcessWrapper<>(mountedProcess);
                    // 将之前的节点和新的节点串联起来
                    if (null != beforeHeadQueue) {
                        // The previous node's next, set to this node in the last pass, is
                        // redirected to the extra node: A -> B with an extra X on B becomes A -> X
                        // -> B. On the first pass there is no previous node and X simply leads.
                        beforeHeadQueue.setNext(extraQueue);
                    }
                    // The extra node always leads into the node it was mounted on.
                    extraQueue.setNext(headQueue);
                    extraQueue.setStorageChain(currentRegisterFileStorageChain);
                    // The extra node is appended before the current node, so the list order
                    // matches the links, [A, X, B], and an extra node on the first processor
                    // becomes the element doProcess starts from.
                    registerTemplateChainList().add(extraQueue);
                }
                // 三种情况统一连接到队列中的下一个节点
                headQueue.setNext(fileStorageFilterWrapperQueue.peek());
            }
            /*
             对每一个拆解出来的处理器包装类进行赋予当前的存储链
             */
            headQueue.setStorageChain(currentRegisterFileStorageChain);
            // Nodes are appended in poll order, so the list's first element is the head of the
            // linked chain.
            registerTemplateChainList().add(headQueue);
            // Remembered so a later extra node can be spliced in after this one.
            beforeHeadQueue = headQueue;
        }
    }

    /**
     * 注册管理当前的处理链实例
     */
    private void initChainManager() {
        // 当前注册的处理链
        I currentRegisterFileStorageChain = register();
        // 设置一定的容错
        if (null == currentRegisterFileStorageChain) {
            // With no chain the wrappers built by connectProcess stay in place; only the registry
            // entry is skipped.
            return;
        }
        // 获取内存中已存在的实例
        String fileStorageChainMapKey = fileStorageChainManagerMap.keySet().stream()
                .map(BaseStorageChain::getChainKey)
                .filter(Objects::nonNull)
                .filter(fileStorageChainKey -> fileStorageChainKey.equals(currentRegisterFileStorageChain.getChainKey()))
                .findFirst()
                .orElse(StringUtils.EMPTY);
        int currentOrder = order();
        // The scan above yields an empty string when no registered chain has an equal chain key,
        // so a new inner map is created; otherwise this class joins the existing entry.
        if (StringUtils.isBlank(fileStorageChainMapKey)) {
            // 初始化该类型的执行顺序
            Map<String, Integer> instanceClassWithOrderMap = Maps.newHashMapWithExpectedSize(1);
            // Entries are keyed by the concrete subclass's fully qualified name, so different
            // manager classes on one chain each keep their own order value.
            instanceClassWithOrderMap.put(this.getClass().getName(), currentOrder);
            // 如果不存在，注册当前处理链
            fileStorageChainManagerMap.put(currentRegisterFileStorageChain, instanceClassWithOrderMap);
        } else {
            /*
             获取当前处理链已注册的实例顺序
             */
            Map<String, Integer> instanceClassWithOrderMap = Optional.ofNullable(fileStorageChainManagerMap.get(currentRegisterFileStorageChain))
                    .orElse(Maps.newHashMapWithExpectedSize(1));
            // The existing inner map is fetched by the chain object itself, not by the matched key
            // string, and a fresh map is used when that finds nothing; the remove-then-put that
            // follows leaves the current chain object as the key.
            instanceClassWithOrderMap.put(this.getClass().getName(), currentOrder);
            // 存在，则移除旧的注册
            fileStorageChainManagerMap.remove(currentRegisterFileStorageChain);
            // 然后重新注册对应的处理链
            fileStorageChainManagerMap.put(currentRegisterFileStorageChain, instanceClassWithOrderMap);
        }
    }

    /**
     * 执行整套链的处理流程
     *
     * @param stoProcessParam 存储参数处理链参数
     * @return 存储处理链结果参数
     */
    public FileWeaResult<U> doProcess(T stoProcessParam) {
        // Only the first wrapper receives the parameter; an empty list yields a failure with label
        // 75922, and orElse builds that failure on every call.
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
    protected abstract I register();

    /**
     * 注册处理链头结点的包装类
     *
     * @return 当前链的处理链头结点
     */
    protected abstract List<FileBaseStoProcessWrapper<T, U, I>> registerTemplateChainList();

    /**
     * 处理过滤器模板，根据不同的服务有不同的实现 (默认情况下全部开启)
     */
    protected abstract LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> getTemplateChainList();

    /**
     * 根据实际的情况初始化一个空数组
     *
     * @return 空数组
     */
    protected LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> initEmptyChainList() {
        // A new list per call, so defaults and null fallbacks never share state.
        return Lists.newLinkedList();
    }

    /**
     * 添加处理器到链路的首位
     *
     * @return 要添加到链首的节点
     */
    protected LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> addProcessToTop() {
        // Returning null or an empty list leaves the front of the chain unchanged.
        return initEmptyChainList();
    }

    /**
     * 添加处理器到链路的末位
     *
     * @return 要添加到链尾的节点
     */
    protected LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> addProcessToBottom() {
        // Returning null or an empty list leaves the end of the chain unchanged.
        return initEmptyChainList();
    }

    /**
     * 设置在某个节点前执行指定的处理链
     *
     * @return 指定的要放到之前执行的链路
     */
    protected FileSDKStoProcessDto<T, U, I> beforeToProcess() {
        // Applied only when the dto carries both a target processor class and a non-empty custom
        // list; the custom classes are then inserted just before the first occurrence of the
        // target.
        return new FileSDKStoProcessDto<>();
    }

    /**
     * 设置在某个节点后执行指定的处理链
     *
     * @return 指定的要放于这个节点之后的链路
     */
    protected FileSDKStoProcessDto<T, U, I> afterToProcess() {
        // Same rule, with the custom classes inserted right after the target.
        return new FileSDKStoProcessDto<>();
    }

    /**
     * 拓展一些方法实现 (对默认的处理链做一些插桩操作)
     *
     * @param fileStorageProcessWithOrderList 默认的注册链路
     * @return 钩子方法处理之后的链路
     */
    private LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> doExtensionOperation(
            LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> fileStorageProcessWithOrderList) {
        // defaultIfNull
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> currentFileStorageProcessWithOrderList = Optional
                .ofNullable(fileStorageProcessWithOrderList)
                .orElse(initEmptyChainList());
        // Each hook result is null-checked here, so an override may return null to mean nothing to
        // add.
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> topFileStorageProcessList = Optional
                .ofNullable(addProcessToTop())
                .orElse(initEmptyChainList());
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> bottomFileStorageProcessList = Optional
                .ofNullable(addProcessToBottom())
                .orElse(initEmptyChainList());
        FileSDKStoProcessDto<T, U, I> beforeProcessDto = Optional.ofNullable(beforeToProcess())
                .orElse(new FileSDKStoProcessDto<>());
        FileSDKStoProcessDto<T, U, I> afterProcessDto = Optional.ofNullable(afterToProcess())
                .orElse(new FileSDKStoProcessDto<>());
        // 如果头部的过滤器存在
        if (!topFileStorageProcessList.isEmpty()) {
            // Top classes go first in their own order: [A, B] with top [X] gives [X, A, B].
            currentFileStorageProcessWithOrderList.addAll(0, topFileStorageProcessList);
        }
        // 如果尾部过滤器存在
        if (!bottomFileStorageProcessList.isEmpty()) {
            // Bottom classes go last: [X, A, B] with bottom [Z] gives [X, A, B, Z]. Both steps run
            // before the before and after lookups, so those may target a top or bottom class.
            currentFileStorageProcessWithOrderList.addAll(bottomFileStorageProcessList);
        }
        // 前置执行的链路存在
        Class<? extends FileBaseStorageProcess<T, U, I>> beforeFileStorageProcessClazz = beforeProcessDto.getFileStorageProcessClazz();
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> beforeCustomProcessList = beforeProcessDto.getCustomProcessList();
        beforeCustomProcessList = Optional.ofNullable(beforeCustomProcessList)
                .orElse(initEmptyChainList());
        if (null != beforeFileStorageProcessClazz && !beforeCustomProcessList.isEmpty()) {
            // A target missing from the list gives -1 and the custom list is dropped.
            int targetProcessIndex = currentFileStorageProcessWithOrderList.indexOf(beforeFileStorageProcessClazz);
            if (-1 != targetProcessIndex) {
                // Inserting at the target's index shifts it right: [A, B, C] with [P] before B
                // gives [A, P, B, C].
                currentFileStorageProcessWithOrderList.addAll(targetProcessIndex, beforeCustomProcessList);
            }
        }
        // 后置执行的链路存在
        Class<? extends FileBaseStorageProcess<T, U, I>> afterFileStorageProcessClazz = afterProcessDto.getFileStorageProcessClazz();
        LinkedList<Class<? extends FileBaseStorageProcess<T, U, I>>> afterCustomProcessList = afterProcessDto.getCustomProcessList();
        afterCustomProcessList = Optional.ofNullable(afterCustomProcessList)
                .orElse(initEmptyChainList());
        if (null != afterFileStorageProcessClazz && !afterCustomProcessList.isEmpty()) {
            int targetProcessIndex = currentFileStorageProcessWithOrderList.indexOf(afterFileStorageProcessClazz);
            if (-1 != targetProcessIndex) {
                // The +1 places the custom list right after the target: [A, B, C] with [Q] after B
                // gives [A, B, Q, C].
                currentFileStorageProcessWithOrderList.addAll(targetProcessIndex + 1, afterCustomProcessList);
            }
        }
        // The template list from getTemplateChainList is changed in place and returned whenever it
        // was non-null, so it keeps every insertion.
        return currentFileStorageProcessWithOrderList;
    }

}
