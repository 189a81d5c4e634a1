/*
 * Qualified element names from WordprocessingML, DrawingML and package relationship parts, kept as
 * prefix:local strings.
 */
package com.zalmevel.file.utils.wordpro;

/**
 * word文档中的微标签定义
 */
public class WordMLTag {
    public static final String wp = "w:p";
    public static final String wr = "w:r";
    public static final String wins = "w:ins";
    public static final String wdel = "w:del";
    /**
     * In WordprocessingML, deleted text inside a w:del revision is stored in w:delText rather than
     * in w:t.
     */
    public static final String wDelText = "w:delText";
    public static final String wt = "w:t";
    public static final String wrPr = "w:rPr";
    public static final String whighlight = "w:highlight";
    public static final String wheaderReference = "w:headerReference";
    public static final String wfooterReference = "w:footerReference";
    /**
     * Relationships and Relationship carry no prefix because the .rels parts use a default
     * namespace.
     */
    public static final String Relationships = "Relationships";
    public static final String Relationship = "Relationship";
    public static final String wftr = "w:ftr";
    public static final String whdr = "w:hdr";
    public static final String wDrawing = "w:drawing";
    public static final String picPic = "pic:pic";
    public static final String aBlip = "a:blip";
    public static final String aGraphicData = "a:graphicData";
}
