package com.zalmevel.file.ud.fileAttribute;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

/**
 * Description : 获取文件附加属性
 */
public interface FileProcessor {

	/**
	 * 解析文件，获取文件属性
	 * @return : JSONObject
	 */
	JSONObject processFileAttribute(InputStream fileInputStream);

	/**
	 * 解析文件，获取文件属性
	 * @return : JSONObject
	 */
	JSONObject processFileAttribute(String fileUrl);
}
