/*
 * Carries one file's content in any of three forms (an InputStream, a byte array or a File), along
 * with flags and metadata set during storage handling. getFile and getBytes convert between the
 * forms on demand. getFile keeps an existing File, or else writes the stream or the bytes to a new
 * temp file. getBytes keeps cached bytes, or else drains the stream, or else reads the file.
 * getBytes replaces a stream it drains with one over the same bytes, but getFile does not, so the
 * order of calls decides whether the stream stays readable.
 */
package com.zalmevel.file.ud.dto;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalStoreInfoDto {

    private static final Logger logger = LoggerFactory.getLogger(LocalStoreInfoDto.class);

    public LocalStoreInfoDto() {
    }

    public LocalStoreInfoDto(boolean local, InputStream inputStream) {
        this.local = local;
        this.inputStream = inputStream;
    }

    public LocalStoreInfoDto(boolean local, byte[] bytes) {
        this.local = local;
        this.bytes = bytes;
    }

    public LocalStoreInfoDto(boolean local, byte[] bytes, String localPath) {
        this.local = local;
        this.bytes = bytes;
        this.localPath = localPath;
    }

    public LocalStoreInfoDto(boolean local, File file) {
        this.local = local;
        this.file = file;
    }

    public LocalStoreInfoDto(boolean local, File file, String localPath) {
        this.local = local;
        this.file = file;
        this.localPath = localPath;
    }

    private boolean local;
    private String localPath;
    private InputStream inputStream;
    private byte[] bytes;
    private File file;
    /**
     * Only stored and returned here. Nothing in this class sets it.
     */
    private boolean compressSuccess; //是否压缩成功
    private boolean encryption;

    private String fileName;
    private String sysFileAlgorithm;
    /**
     * Set by callers. It is never derived from the bytes or the file here.
     */
    private long size;//文件大小

    public boolean isCompressSuccess() {
        return compressSuccess;
    }

    public void setCompressSuccess(boolean compressSuccess) {
        this.compressSuccess = compressSuccess;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Returns the cached File if there is one. Otherwise it creates a temp file with a random UUID
     * as prefix and fileName as suffix. A null fileName gets the default ".tmp" suffix from
     * File.createTempFile.
     */
    public File getFile() {
        if(file != null){
            return file;
        }
        try {
            String uuid = UUID.randomUUID().toString();
            file = File.createTempFile(uuid, fileName);
            // The stream wins over the bytes when both are set. Copying consumes the stream, and
            // its bytes are not cached.
            if(inputStream != null){
                FileUtils.copyInputStreamToFile(inputStream,file);
                return file;
            }
            if(bytes !=null){
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                FileUtils.copyInputStreamToFile(byteArrayInputStream,file);
                return file;
            }
        } catch (Exception e) {
            // The partly written temp file is deleted and the field is reset, so the next call
            // tries again instead of returning half a file. The error is rethrown unchecked.
            logger.error("文件流转换错误",e);
            FileUtil.del(file);
            file = null;
            throw new RuntimeException("文件流转换错误: "+e.getMessage());
        }
        // With neither a stream nor bytes, the empty temp file is removed and the field cleared,
        // so an empty file is never handed out as content.
        FileUtil.del(file);
        file = null;
        return null;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getBytes() {
        if(bytes != null){
            return bytes;
        }
        try {
            if(inputStream!=null){
                // The true flag closes the source stream. The stream is swapped for one over the
                // cached bytes, so later reads still find the content.
                bytes = IoUtil.readBytes(inputStream,true);
                inputStream = new ByteArrayInputStream(bytes);
                return bytes;
            }
            // Bytes read from the File are not cached, so each call reads the file again.
            if(file == null)
                return null;
            else
                return IoUtil.readBytes(new FileInputStream(file),true);
        } catch (Exception e) {
            logger.error("文件流转换错误",e);
            throw new RuntimeException("文件流转换错误: "+e.getMessage());
        }
    }

    public String getSysFileAlgorithm() {
        return sysFileAlgorithm;
    }

    public void setSysFileAlgorithm(String sysFileAlgorithm) {
        this.sysFileAlgorithm = sysFileAlgorithm;
    }

    public Logger getLogger() {
        return logger;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Prints the whole byte array, so the text grows with the file size. The stream prints
        // only its identity, and size is left out.
        return "LocalStoreInfoDto{" +
                "local=" + local +
                ", localPath='" + localPath + '\'' +
                ", inputStream=" + inputStream +
                ", bytes=" + Arrays.toString(bytes) +
                ", file=" + file +
                ", compressSuccess=" + compressSuccess +
                ", encryption=" + encryption +
                ", fileName='" + fileName + '\'' +
                ", sysFileAlgorithm='" + sysFileAlgorithm + '\'' +
                '}';
    }
}
