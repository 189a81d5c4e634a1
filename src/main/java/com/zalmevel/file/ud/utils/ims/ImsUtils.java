/*
 * Static helpers that take a prefix from the last segment of a slash-separated path and supply a
 * fixed local storage descriptor.
 */
package com.zalmevel.file.ud.utils.ims;

import com.zalmevel.teams.storage.constant.FileStorage;

import org.apache.commons.lang3.StringUtils;

public class ImsUtils {

    private ImsUtils() {
    }

    /**
     * Returns the part of the last path segment before its last '-', or "" if there is none.
     */
    public static String getUrlFromDocPath(String docPathStr) {
        if (StringUtils.isBlank(docPathStr)) {
            return "";
        }
        String[] pathStrArr = docPathStr.split("/");
        // An input made only of slashes, such as "///", splits to an empty array.
        if (pathStrArr.length < 1) {
            return "";
        }
        String lastPathStr = pathStrArr[pathStrArr.length - 1];
        int lastIndex = lastPathStr.lastIndexOf("-");
        // Index -1 (no dash) and index 0 (leading dash) both give "", so "a/report-v2" yields
        // "report".
        if (lastIndex <= 0) {
            return "";
        }
        return lastPathStr.substring(0, lastIndex);
    }

    public static FileStorage getStorage() {
        return FileStorage.ofLocal("ims存储实例", "ims", 0, "ims存储", "imsStorageCreate", "");
    }
}
