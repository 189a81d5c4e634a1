/*
 * Sizes thread pools from the processor count the JVM reports.
 */
package com.zalmevel.file.ud.thread;

public class FileThreadPoolUtil {

    /**
     * IO密集型线程池大小：CPU核数 * 2
     */
    public static int ioIntesivePoolSize() {
        // On 8 available processors this gives 16.
        return Runtime.getRuntime().availableProcessors() * 2;
    }
}
