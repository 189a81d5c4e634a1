/*
 * Moves stream and file data through temporary files so it can be zipped, unzipped or read more
 * than once. compressedFile copies a stream into a file in a fresh temp directory, archives it
 * into a temp zip and then removes the directory. zipFile and the private compress pair walk a
 * directory tree into one ZipOutputStream, using write to copy each file's bytes. unzipFile and
 * unzipFileFolder extract a stream into a new temp directory. createReusableInputStreamSupplier
 * turns one stream into a queue of TempFileInputStreams that are handed out one per call.
 * compressedFile, the two unzip methods and the supplier factory close the caller's stream
 * themselves, and the first three log failures and return null rather than throwing.
 */
package com.zalmevel.file.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.extra.compress.CompressUtil;
import cn.hutool.extra.compress.archiver.Archiver;

import com.alibaba.nacos.common.utils.IoUtils;
import com.google.common.collect.Queues;
import com.zalmevel.teams.storage.entity.inputstream.TempFileInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description
 * 文件流工具类
 */
public class WeaFileIOUtil {

    private static final Logger logger = LoggerFactory.getLogger(WeaFileIOUtil.class);

    /**
     * The default buffer size ({@value}).
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * 文件流压缩成文件
     * 该方法会先创建一个临时文件写入inputStream流，生成一个file文件，最后将该文件压缩成压缩包
     * 并且该压缩包所在的文件路径在临时目录下
     *
     * @param fileName
     * @param inputStream
     * @return
     */
    public static File compressedFile(String fileName, InputStream inputStream) {
        // Any failure in the copy or archive step is logged and becomes a null return; the input
        // stream is closed either way.
        try {
            String uuid = UUID.randomUUID().toString();
            // The zip is the returned result and is not deleted here, so the caller owns it. The
            // suffix is fileName + ".zip", so for "report.pdf" the temp name ends in
            // "report.pdf.zip".
            File tempFile = File.createTempFile(uuid, fileName + ".zip");

            String uuidTemp = UUID.randomUUID().toString();
            // The copy gets its own temp directory so that its name can be exactly fileName, which
            // is the name archived into the zip.
            File streamFile = new File(Files.createTempDirectory(uuidTemp).toFile(), fileName);
            FileUtils.copyInputStreamToFile(inputStream, streamFile);

            // 使用工具类CompressUtil创建一个压缩文件
            try (Archiver archiver = CompressUtil.createArchiver(CharsetUtil.CHARSET_UTF_8, "zip", tempFile)) {
                // Only the single copied file is added; finish completes the archive before
                // try-with-resources closes it.
                archiver.add(streamFile, null, null)
                        .finish();
            } finally {
                // Removes the whole temp directory, including the copy, whether archiving
                // succeeded or failed.
                FileUtils.deleteQuietly(streamFile.getParentFile());
            }

            return tempFile;
        } catch (Exception e) {
            logger.error("压缩文件失败", e);
        } finally {
            IoUtil.close(inputStream);
        }

        // Reached only after an exception has been logged.
        return null;
    }

    /**
     * Zips the children of directory, not directory itself, so each child becomes a top-level
     * entry. A missing path or a plain file fails with IOException before dest is opened.
     */
    public static void zipFile(File directory, File dest) throws Exception {
        if (!directory.exists() || !directory.isDirectory()) {
            throw new IOException("compress fail because of directory[" + directory + "] dose not exist or not a directory.");
        }
        File[] files = directory.listFiles();
        compress(files, dest);
    }

    /**
     * 解压文件流
     * 注意，该方法的解压文件的方式是将解压的文件放在临时目录下，文件路径需自行获取，建议不要直接使用该方法
     *
     * @param inputStream
     * @return
     */
    public static File unzipFile(InputStream inputStream) {
        String uuid = UUID.randomUUID().toString();
        // Extracts into a fresh temp directory, using the platform default charset for entry
        // names, and returns the first item that listFiles reports. listFiles gives no defined
        // order, so with several top-level entries the returned one is arbitrary. The directory is
        // left on disk for the caller.
        try {
            File folder = Files.createTempDirectory(uuid).toFile();

            // 将压缩流中的文件提取出来
            ZipUtil.unzip(inputStream, folder, Charset.defaultCharset());

            // 解压出来的文件，这里只取第一个
            File[] temps = folder.listFiles();
            // An empty archive or a failed listing gives null.
            if (temps != null && temps.length > 0) {
                return temps[0];
            }

        } catch (Exception e) {
            logger.error("解压文件失败：", e);
        } finally {
            IoUtil.close(inputStream);
        }

        return null;
    }

    /**
     * 解压文件流
     * 解压到临时目录，返回该目录
     *
     * @param inputStream 输入流
     * @return
     */
    public static File unzipFileFolder(InputStream inputStream) {
        String uuid = UUID.randomUUID().toString();
        try {
            File folder = Files.createTempDirectory(uuid).toFile();

            // 将压缩流中的文件提取出来
            ZipUtil.unzip(inputStream, folder, Charset.defaultCharset());

            // The directory and everything extracted into it are left for the caller to use and
            // delete.
            return folder;

        } catch (Exception e) {
            logger.error("解压文件失败：", e);
        } finally {
            IoUtil.close(inputStream);
        }

        return null;
    }

    /**
     * 将多个文件或者目录压缩到zip文件中
     *
     * @param files
     * @param dest
     * @throws Exception
     */
    private static void compress(File[] files, File dest) throws Exception {
        // Top-level names are deduplicated against earlier ones: a repeated name gets "(count)"
        // inserted before its last dot.
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(dest));
            Map<String, Integer> countMapping = new HashMap<>();
            for (File file : files) {
                String zipEntryName = file.getName();
                Integer appearanceCount = countMapping.get(zipEntryName);
                if (appearanceCount != null) {
                    // For a second "a.txt" the name becomes "a(1).txt". A name with no dot such as
                    // "readme" becomes "readme(1)". ".env" has its dot at index 0, so its base is
                    // empty and it becomes "(1).env".
                    int lastIndexOfPoint = zipEntryName.lastIndexOf(".");
                    String extName = "";
                    if (lastIndexOfPoint != -1) {
                        extName = zipEntryName.substring(lastIndexOfPoint);
                        zipEntryName = lastIndexOfPoint > 0 ? zipEntryName.substring(0, lastIndexOfPoint) : "";
                    }
                    zipEntryName = zipEntryName + "(" + appearanceCount + ")" + extName;
                }
                appearanceCount = appearanceCount == null ? 1 : appearanceCount++;
                // The map is keyed by the original file name, not by the rewritten entry name.
                countMapping.put(file.getName(), appearanceCount);
                compress(file, zos, zipEntryName);
            }
        } finally {
            // Closing the ZipOutputStream writes the zip's central directory and also closes the
            // FileOutputStream on dest.
            IoUtil.close(zos);
        }
    }

    /**
     * 将单个文件或目录以指定的条目名写入zip流
     *
     * @param file
     * @throws Exception
     */
    private static void compress(File file, ZipOutputStream zos, String name) throws Exception {
        // A file becomes one entry. A directory recurses with names built as parent/child, so the
        // slash-separated entry path mirrors the tree below the top-level name.
        if (file.isFile()) {
            // putNextEntry closes the previous entry, so no explicit closeEntry is needed between
            // files.
            zos.putNextEntry(new ZipEntry(name));
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                // close is false so that the shared ZipOutputStream stays open for later entries;
                // only the FileInputStream is closed below.
                write(is, zos, false);
            } finally {
                IoUtil.close(is);
            }
        } else {
            File[] files = file.listFiles();
            // An empty directory, or one whose listing fails, is still recorded as a name ending
            // in "/", which zip readers treat as a directory.
            if (files == null || files.length == 0) {// 空文件夹的处理
                zos.putNextEntry(new ZipEntry(name + "/"));
            } else {// 递归处理
                for (File item : files) {
                    compress(item, zos, name + "/" + item.getName());
                }
            }
        }
    }

    /**
     * 将输入流写入输出流，close为true时关闭两个流
     *
     * @param is
     * @param os
     * @param close
     * @throws Exception
     */
    public static void write(InputStream is, OutputStream os, boolean close) throws Exception {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Copies in 8192-byte chunks until read returns -1. The flush pushes any bytes still
            // held by the BufferedOutputStream into os even when close is false, because in that
            // case the wrappers are simply dropped.
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(os);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } finally {
            // Closing the buffered wrappers also closes the underlying is and os.
            if (close) {
                IoUtil.close(bis);
                IoUtil.close(bos);
            }
        }
    }

    /**
     * Makes one stream's content readable up to inputStreamNum times. It finds or creates a file
     * holding the data, opens inputStreamNum TempFileInputStreams on it into a bounded queue, and
     * returns a supplier that polls that queue. Each get hands out the next stream, and returns
     * null once all have been taken or if setup failed.
     */
    public static Supplier<InputStream> createReusableInputStreamSupplier(final InputStream inputStream, int inputStreamNum) {
        Queue<InputStream> inputStreamQueue = Queues.newArrayBlockingQueue(inputStreamNum);
        Path tempFilePath = null;
        try {
            // An existing TempFileInputStream is not copied. Instead, a field named path declared
            // on its runtime class is read by reflection to reuse the file behind it. If there is
            // no such field, the failure is logged and the queue stays empty.
            if (inputStream instanceof TempFileInputStream) {
                FileInputStream fileInputStream = (FileInputStream) inputStream;
                FileDescriptor fileDescriptor = fileInputStream.getFD();
                // Only a still-valid descriptor is used; otherwise tempFilePath stays null.
                if (fileDescriptor.valid()) {
                    final Field field = fileInputStream.getClass().getDeclaredField("path");
                    field.setAccessible(true);
                    final Object pathObj = field.get(fileInputStream);
                    if (pathObj instanceof String) {
                        tempFilePath = Paths.get((String) pathObj);
                    }
                }
            } else if (inputStream != null) {
                // Any other non-null stream is first copied in full to a new temp file.
                tempFilePath = Files.createTempFile(UUID.randomUUID().toString(), null);
                Files.copy(inputStream, tempFilePath, StandardCopyOption.REPLACE_EXISTING);
            }

            // A null path, from a null input or an unusable descriptor, leaves the queue empty, so
            // the supplier yields only null.
            for (int i = 0; i < inputStreamNum; i++) {
                if (tempFilePath != null) {
                    inputStreamQueue.add(new TempFileInputStream(tempFilePath.toFile()));
                }
            }

        } catch(Exception e){
            logger.error("\n >>>>>> createReusableInputStreamSupplier failed : ", e);
        } finally{
            // The original stream is always closed, and the backing file, whether copied or
            // reused, is deleted before the supplier is returned.
            IoUtils.closeQuietly(inputStream);
            try {
                if (tempFilePath != null) {
                    Files.delete(tempFilePath);
                }
            } catch (Exception e) {
                logger.error("\n >>>>>> createReusableInputStreamSupplier delete temp file failed ", e);
            }
        }

        // poll returns null on an empty queue instead of throwing.
        return inputStreamQueue::poll;
    }
}
