package com.zalmevel.teams.core;

import java.io.File;

/** Stand-in for the platform's application context: the working folder is file-service under java.io.tmpdir. */
public final class BaseContext {

    private BaseContext() {
    }

    /** The application root folder, ending with a separator. */
    public static String getRootPath() {
        return new File(System.getProperty("java.io.tmpdir"), "file-service").getPath() + File.separator;
    }
}
