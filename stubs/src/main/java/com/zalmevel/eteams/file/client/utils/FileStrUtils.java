/** Stand-in for the platform's string helper. */
package com.zalmevel.eteams.file.client.utils;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class FileStrUtils {
    /** Present when the string is NOT blank. */
    public static Optional<String> isBlank(String str) {
        return StringUtils.isBlank(str) ? Optional.empty() : Optional.of(str);
    }
}
