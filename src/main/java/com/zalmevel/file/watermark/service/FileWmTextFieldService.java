package com.zalmevel.file.watermark.service;

import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;

import java.util.List;

/**
 * @description: 文件水印字段相关业务
 */
@Deprecated
public interface FileWmTextFieldService {
    /**
     * description: 查询文件水印字段
     *
     * @param watermarkTextFieldParam: watermarkTextFieldParam
     * @return: java.util.List<com.zalmevel.file.watermark.entity.textfield.FileWmTextField>
     */
    List<FileWmTextField> queryTextFieldList(FreshWatermarkTextFieldParam watermarkTextFieldParam);


    /**
     * description: 插入文档水印的字段和元数据
     *
     * @param fileWmTextField:             fileWmTextField
     * @param fileWmTextFieldMetaDataList: fileWmTextFiledMetadataList
     * @return: java.util.List<com.zalmevel.file.watermark.entity.textfield.FileWmTextField>
     */
    List<FileWmTextField> insertFileWmTextFiled(FileWmTextField fileWmTextField,
                                                List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList);

    /**
     * description: 插入文档水印的元数据
     *
     * @param fileWmTextFieldMetaDataList: fileWmTextFiledMetadataList
     * @return: java.util.List<com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata>
     */
    List<FileWmTextFieldMetadata> insertFileWmTextFiledMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList);
}
