/*
 * Holds relative URL paths for building preview and remote-download links; the download link is
 * built from a start and an end fragment.
 */
package com.zalmevel.file.ud.constant;

public class WeaverFileConstant {

    /**
     * wea预览地址
     */
    public static final String e10PreviewUlr = "/sp/file/filePreview/";

    /**
     * wea下载地址
     */
    public static final String e10DownloadUlrStart = "/api/file/remotedownload/";

    public static final String e10DownloadUlrEnd = "/e9/true";


}
