package com.zalmevel.file.utils.wordpro;

import org.apache.poi.xwpf.usermodel.TextSegment;

/**
 * 提取poi中保存文字索引的类
 */
public class TextSegement extends TextSegment {
}
