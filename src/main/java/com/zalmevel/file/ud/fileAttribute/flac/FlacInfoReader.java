package com.zalmevel.file.ud.fileAttribute.flac;

/**
 * 读取flac音频头信息（jaudiotagger 2.0.3 的 read(RandomAccessFile)）
 */
public class FlacInfoReader extends org.jaudiotagger.audio.flac.FlacInfoReader {
}
