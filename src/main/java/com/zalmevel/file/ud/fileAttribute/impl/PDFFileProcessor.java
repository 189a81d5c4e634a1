/*
 * Loads a PDF from the stream with PDFBox and returns its document information dictionary as JSON.
 * The information object is serialized with fastjson and parsed back, so the keys are the bean
 * properties fastjson finds on it. The document is closed before returning.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;

import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class PDFFileProcessor implements FileProcessor {
    @Override
    public JSONObject processFileAttribute(InputStream inputStream) {
        JSONObject jsonObject = new JSONObject();
        PDDocument document = null;
        try {
            document = PDDocument.load(inputStream);
            PDDocumentInformation info = document.getDocumentInformation();
            // The serialize-then-parse round trip replaces the empty object created above, so no
            // keys are added by hand here.
            jsonObject = JSONObject.parseObject(JSONObject.toJSONString(info));
            document.close();
        } catch (IOException e) {
            throw new GlobalException("get file attribute failed", e);
        } finally {
            if (null != document) {
                try {
                    document.close();
                } catch (IOException e) {
                    throw new GlobalException("get file attribute failed", e);
                }
            }
        }
        return jsonObject;
    }

    @Override
    public JSONObject processFileAttribute(String filePath) {
        return null;
    }
}
