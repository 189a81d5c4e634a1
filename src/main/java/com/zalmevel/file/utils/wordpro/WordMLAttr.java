/*
 * Qualified attribute names, in prefix:local form, for use with the WordprocessingML DOM.
 */
package com.zalmevel.file.utils.wordpro;

public class WordMLAttr {
    /**
     * 高亮属性
     */
    public static final String echighlight = "ecology:hl";

    public static final String wval = "w:val";

    public static final String rEmbed = "r:embed";
}
