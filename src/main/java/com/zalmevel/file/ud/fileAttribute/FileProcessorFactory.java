/*
 * Picks a metadata extractor for a file by its suffix. A static table, filled once when the class
 * loads, maps sixteen lowercase suffixes to FileProcessor implementation classes, and both "jpg"
 * and "jpeg" lead to the same processor. getFileProcessor looks up its argument and builds a new
 * instance of the matched class on each call. An unmapped or null key yields null rather than an
 * exception, so callers must check the result before calling processFileAttribute on it.
 */
package com.zalmevel.file.ud.fileAttribute;

import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.impl.AVIFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.BMPFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.DOCFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.EPSFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.FLACFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.GIFFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.HEIFFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.ICOFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.JPGFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.MP3FileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.MP4FileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.PDFFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.PNGFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.PPTXFileProcessor;
import com.zalmevel.file.ud.fileAttribute.impl.XLSXFileProcessor;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Description : 获取文件附加属性
 */
public class FileProcessorFactory {

	/**
	 * 后缀名与处理器映射
	 */
	private static final Map<String, Class<? extends FileProcessor>> processorMap = new HashMap<>();

	static {
		// Keys must be lowercase, because lookups lowercase their argument, so an upper-case key
		// added here would never match.
		processorMap.put("jpg", JPGFileProcessor.class);
		processorMap.put("avi", AVIFileProcessor.class);
		processorMap.put("eps", EPSFileProcessor.class);
		processorMap.put("flac", FLACFileProcessor.class);
		processorMap.put("gif", GIFFileProcessor.class);
		processorMap.put("heif", HEIFFileProcessor.class);
		processorMap.put("ico", ICOFileProcessor.class);
		processorMap.put("jpeg", JPGFileProcessor.class);
		processorMap.put("mp3", MP3FileProcessor.class);
		processorMap.put("mp4", MP4FileProcessor.class);
		processorMap.put("png", PNGFileProcessor.class);
		processorMap.put("bmp", BMPFileProcessor.class);
		processorMap.put("doc", DOCFileProcessor.class);
		processorMap.put("pdf", PDFFileProcessor.class);
		processorMap.put("pptx", PPTXFileProcessor.class);
		processorMap.put("xlsx", XLSXFileProcessor.class);
	}

	/**
	 * 获取对应后缀名的文件处理器
	 */
	public static FileProcessor getFileProcessor(String fileName) {
		// The whole argument is lowercased and used as the key, so it must be the bare suffix, for
		// example "JPG" or "jpg", and not "photo.jpg". StringUtils.lowerCase passes null through,
		// and HashMap.get(null) then finds no entry.
		Class<? extends FileProcessor> clazz = processorMap.get(StringUtils.lowerCase(fileName));
		FileProcessor processor = null;
		if (clazz != null && StringUtils.isNotBlank(clazz.getName())) {
			try {
				// Each call creates a fresh processor through the class's no-argument constructor,
				// so no instance is shared between callers. A class without an accessible one
				// fails here, and the failure is rethrown as GlobalException.
				processor = (FileProcessor) Class.forName(clazz.getName()).newInstance();
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				throw new GlobalException("get file attribute failed", e);
			}
		}
		return processor;
	}
}
