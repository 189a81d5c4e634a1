/*
 * Reads FLAC audio header properties by first copying the incoming stream into a temporary file,
 * because the header reader takes a RandomAccessFile. The file lives in a fileAttr directory under
 * the application root path. The header is converted to JSON through a fastjson round trip, and
 * the file is deleted in a finally block whether or not reading succeeds.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;
import com.zalmevel.file.ud.fileAttribute.flac.FlacInfoReader;
import com.zalmevel.teams.core.BaseContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jaudiotagger.audio.generic.GenericAudioHeader;

/**
 * Description : 获取文件附加属性
 */
public class FLACFileProcessor implements FileProcessor {

	@Override
	public JSONObject processFileAttribute(InputStream inputStream) {
		JSONObject jsonObject = new JSONObject();
		File tempFile = null;
		RandomAccessFile randomAccessFile = null;
		OutputStream outputStream = null;
		try {
			String property = BaseContext.getRootPath();
			// The root path is joined without a separator, so it must already end with one for
			// fileAttr to become a subdirectory.
			String path = property + "fileAttr";
			Path tempPath = Paths.get(path);
			if (!Files.exists(tempPath)) {
				Files.createDirectories(tempPath);
			}
			File tempDir = new File(path);
			// createTempFile adds a unique part to the name, so concurrent calls each write their
			// own file.
			tempFile = File.createTempFile("flac", ".flac", tempDir);
			outputStream = new FileOutputStream(tempFile);
			byte[] bytes = new byte[1024];
			int read;
			while ((read = inputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, read);
			}
			outputStream.flush();
			// The output stream is closed before the RandomAccessFile opens, so all copied bytes
			// are in the file when the header is read.
			outputStream.close();
			// 读取临时文件中的音频信息
			FlacInfoReader flacInfoReader = new FlacInfoReader();
			randomAccessFile = new RandomAccessFile(tempFile, "r");
			GenericAudioHeader genericAudioHeader = flacInfoReader.read(randomAccessFile);
			randomAccessFile.close();
			jsonObject = JSONObject.parseObject(JSONObject.toJSONString(genericAudioHeader));
		} catch (Exception e) {
			throw new GlobalException("get file attribute failed", e);
		} finally {
			try {
				if (null != outputStream) {
					outputStream.flush();
					outputStream.close();
				}
				if (null != randomAccessFile) {
					randomAccessFile.close();
				}
			} catch (Exception e) {
				throw new GlobalException("get file attribute failed", e);
			} finally {
				// 删除临时文件
				if (null != tempFile && tempFile.exists()) {
					tempFile.delete();
				}
			}
		}
		return jsonObject;
	}

	@Override
	public JSONObject processFileAttribute(String fileUrl) {
		return null;
	}
}
