package com.zalmevel.file.watermark.client;

import com.zalmevel.file.watermark.entity.FileWmTextFieldDto;
import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldParam;

import java.util.List;
import java.util.Map;

/**
 * 用于获取水印字段的展示内容和相关定义
 *
 */
@Deprecated
public interface TextContentFieldClient {

    /**
     * 获取水印展示所有的字段
     */
    List<FileWmTextFieldDto> getAllTextFieldFront(FileWmTextFieldParam fileWmTextFieldParam);

    /**
     * 根据水印id获取当前水印配置了文字水印哪些字段
     */
    List<String> getTextField(Long watermarkId);

    /**
     * 获取模块默认的水印字段配置
     */
    Map<String, String> getDefaultTextFieldValue(String module, Long watermarkId);

    /**
     * 获取文字水印格式
     */
    String getTextContent(Long watermarkId);

    /**
     * 获取文字水印内容
     * @param watermarkId 水印id
     * @param field 传入主键与值的键值对
     */
    String getText(Long watermarkId, Map<String, String> field);

    /**
     * @param textContent 水印内部格式
     * @param textFile 水印字段
     * @param replaceValues 主键与值的键值对
     */
    String getText(String textContent, List<String> textFile, Map<String, String> replaceValues);

    /**
     * 查询自定义文字水印字段列表
     */
    List<FileWmTextField> queryCustomTextFieldList(FileWmTextFieldParam fileWmTextFieldParam);

    /**
     * 新增自定义文字水印字段
     */
    List<FileWmTextField> addCustomFileWmTextFiled(FileWmTextField fileWmTextField,
                                                   List<FileWmTextFieldMetadata> fileWmTextFieldMetadataParams);

    /**
     * 新增自定义文字水印字段元数据
     */
    List<FileWmTextFieldMetadata> addCustomFileWmTextFiledMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetadataList);

    /**
     * 刷新水印字段
     */
    @Deprecated
    List<FileWmTextFieldDto> showField(FreshWatermarkTextFieldParam freshWatermarkTextFieldParam);

}
