/*
 * Adds no fields to ResourceUploadParam; toString prints only the class name, never any inherited
 * values.
 */
package com.zalmevel.file.ud.dto.staticresource;

import com.zalmevel.eteams.file.client.param.ResourceUploadParam;

/**
 * 系统资源文件传参
 */
public class FileStoStaticResourceDLParam extends ResourceUploadParam {

    public FileStoStaticResourceDLParam() {
    }

    @Override
    public String toString() {
        return "FileStoStaticResourceDLParam()";
    }
}
