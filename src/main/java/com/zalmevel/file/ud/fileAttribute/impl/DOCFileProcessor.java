/*
 * Opens a legacy binary Word document with Apache POI and returns the properties of its summary
 * information as a JSON object.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;

/**
 * Description : 获取文件附加属性
 */
public class DOCFileProcessor implements FileProcessor {

	@Override
	public JSONObject processFileAttribute(InputStream inputStream) {
		JSONObject jsonObject = new JSONObject();
		try {
			HWPFDocument doc = new HWPFDocument(inputStream);
			WordExtractor extractor = new WordExtractor(doc);
			// Fastjson serializes the summary information bean to a string and parses that string
			// back, so the result holds one key per property the serializer reads from the bean's
			// getters.
			jsonObject = JSONObject.parseObject(JSONObject.toJSONString(extractor.getSummaryInformation()));
			return jsonObject;
		} catch (IOException e) {
			// Only IOException is wrapped here. Unchecked exceptions thrown by POI while parsing
			// reach the caller unchanged.
			throw new GlobalException("get file attribute failed", e);
		}
	}

	@Override
	public JSONObject processFileAttribute(String fileUrl) {
		return null;
	}

}
