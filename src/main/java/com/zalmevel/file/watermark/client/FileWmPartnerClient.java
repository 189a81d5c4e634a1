package com.zalmevel.file.watermark.client;

import com.zalmevel.file.watermark.entity.plug.FileWmPartnerDto;
import com.zalmevel.file.watermark.entity.plug.FileWmPartnerParam;

/**
 * 用于配置和获取文件水印合作商
 */
@Deprecated
public interface FileWmPartnerClient {

    /**
     * 获取当前用户的合作商编码
     * @param module 模块名称
     */
    String getPartnerType(String module, String tenantKey);

    /**
     * 获取水印合作商状态
     * @param fileWmPartnerParam 参数实体类
     */
    FileWmPartnerDto getPartnerStatus(FileWmPartnerParam fileWmPartnerParam);
}
