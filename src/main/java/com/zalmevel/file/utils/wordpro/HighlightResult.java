/*
 * Holds the context snippets found for a searched text, as a plain mutable list.
 */
package com.zalmevel.file.utils.wordpro;

import java.util.List;

/**
 * 搜索文本的高亮结果：出现位置的上下文片段
 */
public class HighlightResult {
    /**
     * Null until set; the setter stores the given list as it is, without copying.
     */
    private List<String> occurTextBlocks;

    public List<String> getOccurTextBlocks() {
        return occurTextBlocks;
    }

    public void setOccurTextBlocks(List<String> occurTextBlocks) {
        this.occurTextBlocks = occurTextBlocks;
    }
}
