/*
 * Holds the IMS storage configuration and takes a name from a slash-separated document path.
 */
package com.zalmevel.file.ud.utils.ims;

import com.zalmevel.teams.storage.constant.FileStorage;

import org.apache.commons.lang3.StringUtils;

public class FileImsUtils {
    /**  文件域存储的配置 key，存储路径为 ims */
    public static final FileStorage IMS_STORE = FileStorage.of("18f19d6a-49a0-11ee-be56-0242ac120002","ims");

    private FileImsUtils(){}

    public static String getUrlFromDocPath(String docPathStr){
        if (StringUtils.isBlank(docPathStr)) {return "";}
        String[] pathStrArr = docPathStr.split("/");
        // A path made only of slashes, such as "/", splits to an empty array.
        if (pathStrArr.length < 1){ return "";}
        String lastPathStr = pathStrArr[pathStrArr.length - 1];
        int lastIndex = lastPathStr.lastIndexOf("-");
        // For "a/b/abc-123" this returns "abc". A last segment with no "-", or one that starts
        // with "-", returns "".
        if (lastIndex <=0) {  return "";}
        return lastPathStr.substring(0,lastIndex);
    }
}
