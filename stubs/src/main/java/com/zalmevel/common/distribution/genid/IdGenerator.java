package com.zalmevel.common.distribution.genid;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the platform's distributed id service: unique, increasing positive ids from the clock and a counter. */
public class IdGenerator {

    private static final AtomicLong LAST = new AtomicLong();

    public static long generate() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() << 10));
    }
}
