package com.zalmevel.common.threadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.hutool.core.thread.NamedThreadFactory;

/** Stand-in for the platform's shared pools: one executor per module, created on first use. */
public class ThreadPoolUtil {

    private static final Map<String, ExecutorService> POOLS = new ConcurrentHashMap<>();

    public static ExecutorService getPool(String module, int core, int max) {
        return POOLS.computeIfAbsent(module, m -> new ThreadPoolExecutor(core, max, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(m + "-pool-", true)));
    }
}
