package com.zalmevel.file.ud.check;

public interface CustomUploadCheck {
    /**
     * @return true 执行默认校验 false 跳过校验
     */
    boolean checkUploadSize();

    /**
     * @return true 执行默认校验 false 跳过校验
     */
    boolean checkTenantSpace();

    /**
     * @return true 执行默认校验 false 跳过校验
     */
    boolean checkFileFormat();
}
