package com.zalmevel.teams.storage.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

/** Stand-in for the platform's storage path, MD5 and URL-encoding helpers. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** Puts the system separator in front of a path segment that has none ("a/b" gives "/a/b"); blank gives "". */
    public static String processEndPointSlash(String path) {
        if (StringUtils.isBlank(path)) {
            return "";
        }
        return StringUtils.startsWithAny(path, "/", "\\") ? path : File.separator + path;
    }

    /** Removes the leading backslashes of a path. */
    public static String filterBeginBackwardSlashes(String path) {
        return StringUtils.stripStart(path, "\\");
    }

    public static boolean isWindows() {
        return SystemUtils.IS_OS_WINDOWS;
    }

    /** Hex MD5 of the stream's content; the stream is read to its end and closed. */
    public static String calculateMD5(InputStream inputStream) {
        try (InputStream in = inputStream) {
            return DigestUtils.md5Hex(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** URL-encodes as UTF-8, spaces as %20. */
    public static String commonEncode(String str) {
        return URLEncoder.encode(str, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
