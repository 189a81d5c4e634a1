/*
 * Extracts MP3 audio header fields and, when present, ID3v2 title, artist and album into a JSON
 * object, either from a path or from a stream. jaudiotagger reads files rather than streams, so
 * the stream overload first copies the bytes into a temporary file under the application root and
 * deletes it in the finally block. Both overloads fill the same keys and wrap any failure in
 * GlobalException.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;
import com.zalmevel.teams.core.BaseContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;

public class MP3FileProcessor implements FileProcessor {

    @Override
    public JSONObject processFileAttribute(InputStream inputStream) {
        JSONObject jsonObject = new JSONObject();
        File tempFile = null;
        OutputStream outputStream = null;
        try {
            String property = BaseContext.getRootPath();
            // The folder name is appended with no separator, so the root path must end with one; a
            // root of "/data/" gives "/data/fileAttr".
            String path = property + "fileAttr";
            Path tempPath = Paths.get(path);
            if (!Files.exists(tempPath)) {
                //文件夹不存在则创建
                Files.createDirectories(tempPath);
            }
            File tempDir = new File(path);
            // createTempFile picks a unique name such as mp3<random>.mp3 inside that folder, so
            // concurrent calls do not overwrite each other's copies.
            tempFile = File.createTempFile("mp3", ".mp3", tempDir);
            outputStream = new FileOutputStream(tempFile);
            // Copies in 1024-byte chunks until read returns -1, writing only the count actually
            // read so a short last chunk adds no stale bytes; the caller's stream stays open.
            byte[] bytes = new byte[1024];
            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            //强刷到磁盘
            outputStream.close();
            // MP3File parses the file from disk, which is why the stream must be fully written and
            // closed before this line.
            MP3File mp3File = new MP3File(tempFile);
            MP3AudioHeader header = mp3File.getMP3AudioHeader();
            //歌曲时间长度
            jsonObject.put("trackLength", header.getTrackLength());
            //比特率
            jsonObject.put("bitRate", header.getBitRate());
            //格式
            jsonObject.put("format", header.getFormat());
            //声道
            jsonObject.put("channels", header.getChannels());
            //采样频率
            jsonObject.put("sampleRate", header.getSampleRate());
            //MPEG层
            jsonObject.put("mpegLayer", header.getMpegLayer());
            //歌曲位置
            jsonObject.put("mp3StartByte", header.getMp3StartByte());
            //精准时长
            jsonObject.put("preciseTrackLength", header.getPreciseTrackLength());

            //获取id3信息
            AbstractID3v2Tag id3v2tag = mp3File.getID3v2Tag();
            // Each frame's text is turned back into raw bytes as ISO-8859-1 and decoded as GB2312,
            // which recovers Chinese text stored as single-byte characters. The album frame TALB
            // goes under the key author.
            if (id3v2tag != null) {
                //歌曲名称
                String songName = new String(id3v2tag.getFirst("TIT2").getBytes("ISO-8859-1"), "GB2312");
                //歌手
                String singer = new String(id3v2tag.getFirst("TPE1").getBytes("ISO-8859-1"), "GB2312");
                //专辑
                String author = new String(id3v2tag.getFirst("TALB").getBytes("ISO-8859-1"), "GB2312");
                jsonObject.put("songName", songName);
                jsonObject.put("singer", singer);
                jsonObject.put("author", author);
            }
        } catch (Exception e) {
            throw new GlobalException("get file attribute failed", e);
        } finally {
            try {
                if (null != outputStream) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                throw new GlobalException("get file attribute failed", e);
            }
            //将缓存文件删除
            if (null != tempFile && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return jsonObject;
    }

    @Override
    public JSONObject processFileAttribute(String filePath) {
        // Reads the file in place, with no temporary copy and nothing to delete, and produces the
        // same keys as the stream overload.
        JSONObject jsonObject = new JSONObject();
        try {
            MP3File mp3File = new MP3File(filePath);
            MP3AudioHeader header = mp3File.getMP3AudioHeader();
            //歌曲时间长度
            jsonObject.put("trackLength", header.getTrackLength());
            //比特率
            jsonObject.put("bitRate", header.getBitRate());
            //格式
            jsonObject.put("format", header.getFormat());
            //声道
            jsonObject.put("channels", header.getChannels());
            //采样频率
            jsonObject.put("sampleRate", header.getSampleRate());
            //MPEG层
            jsonObject.put("mpegLayer", header.getMpegLayer());
            //歌曲位置
            jsonObject.put("mp3StartByte", header.getMp3StartByte());
            //精准时长
            jsonObject.put("preciseTrackLength", header.getPreciseTrackLength());

            //获取id3信息
            AbstractID3v2Tag id3v2tag = mp3File.getID3v2Tag();
            // Uses the same ISO-8859-1 to GB2312 re-decoding as the stream overload, so both
            // overloads return matching text for the same file.
            if (id3v2tag != null) {
                //歌曲名称
                String songName = new String(id3v2tag.getFirst("TIT2").getBytes("ISO-8859-1"), "GB2312");
                //歌手
                String singer = new String(id3v2tag.getFirst("TPE1").getBytes("ISO-8859-1"), "GB2312");
                //专辑
                String author = new String(id3v2tag.getFirst("TALB").getBytes("ISO-8859-1"), "GB2312");
                jsonObject.put("songName", songName);
                jsonObject.put("singer", singer);
                jsonObject.put("author", author);
            }
        } catch (Exception e) {
            throw new GlobalException("get file attribute failed", e);
        }

        return jsonObject;
    }
}
