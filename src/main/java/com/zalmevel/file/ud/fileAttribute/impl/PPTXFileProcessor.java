/*
 * Opens a PPTX slide show from the stream with Apache POI and copies fourteen core document
 * properties, such as creator, dates, revision and title, into a JSON object under fixed keys. The
 * slide show is closed automatically when reading finishes or fails, and any exception is wrapped
 * in GlobalException.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;

import java.io.InputStream;

import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.xslf.usermodel.XMLSlideShow;

public class PPTXFileProcessor implements FileProcessor {
    @Override
    public JSONObject processFileAttribute(InputStream inputStream) {
        JSONObject jsonObject = new JSONObject();
        // try-with-resources closes the slide show even when a property getter throws, so the
        // parsed package is released on every path.
        try (XMLSlideShow ppt = new XMLSlideShow(inputStream)) {
            POIXMLProperties properties = ppt.getProperties();
            // Whatever each getter returns, including null, is stored unchanged; created, modified
            // and lastPrinted keep their date objects rather than formatted text.
            jsonObject.put("creator", properties.getCoreProperties().getCreator());
            jsonObject.put("created", properties.getCoreProperties().getCreated());
            jsonObject.put("description", properties.getCoreProperties().getDescription());
            jsonObject.put("contentType", properties.getCoreProperties().getContentType());
            jsonObject.put("keywords", properties.getCoreProperties().getKeywords());
            jsonObject.put("category", properties.getCoreProperties().getCategory());
            jsonObject.put("contentStatus", properties.getCoreProperties().getContentStatus());
            jsonObject.put("identifier", properties.getCoreProperties().getIdentifier());
            jsonObject.put("lastModifiedByUser", properties.getCoreProperties().getLastModifiedByUser());
            jsonObject.put("lastPrinted", properties.getCoreProperties().getLastPrinted());
            jsonObject.put("modified", properties.getCoreProperties().getModified());
            jsonObject.put("revision", properties.getCoreProperties().getRevision());
            jsonObject.put("subject", properties.getCoreProperties().getSubject());
            jsonObject.put("title", properties.getCoreProperties().getTitle());
        } catch (Exception e) {
            throw new GlobalException("get file attribute failed", e);
        }
        return jsonObject;
    }

    @Override
    public JSONObject processFileAttribute(String filePath) {
        return null;
    }
}
