/** Stand-in for the platform's date helper and timing logger. */
package com.zalmevel.eteams.file.client.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {
    private static final Logger logger = LoggerFactory.getLogger(DateUtils.class);

    public static String getToday() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /** Each get() logs and returns the milliseconds since this call. */
    public static Supplier<Long> startTimerAndLog(String name) {
        long start = System.currentTimeMillis();
        return () -> {
            long elapsed = System.currentTimeMillis() - start;
            logger.info(">>>>>> {} took {} ms", name, elapsed);
            return elapsed;
        };
    }
}
