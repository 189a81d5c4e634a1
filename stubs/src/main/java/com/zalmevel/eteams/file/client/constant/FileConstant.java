/** Stand-in for the platform's file constants: pseudo employee ids of public upload sources. */
package com.zalmevel.eteams.file.client.constant;

public class FileConstant {
    public static final Long auth_source = -1L;
    public static final Long login_source = -2L;
    public static final Long public_source = -3L;
}
