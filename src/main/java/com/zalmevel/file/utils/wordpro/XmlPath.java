/*
 * Working state for processing one Word file: the folder its package is unzipped into, two path
 * strings, and the parsed DOM trees of the main document and its relationships. Each field is null
 * until its setter is called.
 */
package com.zalmevel.file.utils.wordpro;

import java.io.File;

import org.w3c.dom.Document;

public class XmlPath {
    /**
     * 临时文件夹，解压后的文件
     */
    private File unzipFile;
    private String wordPath;
    private String wordDocumentXmlPath;
    /**
     * 主体文档
     */
    private Document wordDocument;
    /**
     * 文档关系文件
     */
    private Document relsDocument;

    public Document getWordDocument() {
        return wordDocument;
    }

    public void setWordDocument(Document wordDocument) {
        this.wordDocument = wordDocument;
    }

    public Document getRelsDocument() {
        return relsDocument;
    }

    public void setRelsDocument(Document relsDocument) {
        this.relsDocument = relsDocument;
    }

    public String getWordPath() {
        return wordPath;
    }

    public void setWordPath(String wordPath) {
        this.wordPath = wordPath;
    }

    public File getUnzipFile() {
        return unzipFile;
    }

    public void setUnzipFile(File unzipFile) {
        this.unzipFile = unzipFile;
    }

    public String getWordDocumentXmlPath() {
        return wordDocumentXmlPath;
    }

    public void setWordDocumentXmlPath(String wordDocumentXmlPath) {
        this.wordDocumentXmlPath = wordDocumentXmlPath;
    }
}
