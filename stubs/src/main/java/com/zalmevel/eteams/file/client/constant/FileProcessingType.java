/** Stand-in for the platform's processing flags of a stored file. A flag list is a comma-separated
 * string of entries "type" or "type:value" (encryption value = "alg&size"). */
package com.zalmevel.eteams.file.client.constant;

public class FileProcessingType {
    public static final String fileEncryption = "fileEncryption";
    public static final String fileCompress = "fileCompress";

    public static boolean hasFileProcessing(String types, String type) {
        return find(types, type) != null;
    }

    public static String getFileProcessingValue(String types, String type) {
        String entry = find(types, type);
        return entry == null || entry.length() == type.length() ? "" : entry.substring(type.length() + 1);
    }

    private static String find(String types, String type) {
        if (types == null) {
            return null;
        }
        for (String entry : types.split(",")) {
            if (entry.equals(type) || entry.startsWith(type + ":")) {
                return entry;
            }
        }
        return null;
    }
}
