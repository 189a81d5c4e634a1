/*
 * Describes one upload request whose content comes from one of several numbered sources: a URL,
 * FTP/SFTP settings, base64 text, bytes, a File, an InputStream or plain text. It also carries a
 * conversion type and a document id. Keys, the employee, the tenant, the content type, a custom
 * path and temp-file info travel with it. The class only stores and returns values. It does not
 * check that exactly one source is set or that uploadType agrees with it.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Serializing needs every non-null field to be serializable. ftpFileParam and File qualify, while
 * inputStream and remoteUploadParam depend on their runtime class.
 */
public class UploadParam implements Serializable{
    /**
     * 上传类型
     * */
    private String uploadType;

    /**
     * The numeric key. keyStrId is a separate string key, and nothing here keeps the two in step.
     */
    private Long keyId;


    /**
     * 字符串类型的key
     * */
    private String keyStrId;

    /**
     * 员工ID
     * */
    private Long employeeId;
    /**
     * content-type 传递的类型
     * */
    private String contentType;

    /**
     * 上传原始信息
     * */
    private RemoteUploadParam remoteUploadParam;

    /**
     * 1.loadUrl 类型上传
     * */
    private String loadUrl;

    /**
     * 2.Ftp  类型上传
     * */
    private FtpFileParam ftpFileParam;

    /**
     * 3. base64编码
     * */
    private String base64Url;

    /**
     * 4. byte[]
     * */
    private byte[] byteFile;

    /**
     * 5. File
     * */
    private File file;
    /**
     * 6. InputStream
     * */
    private InputStream inputStream;

    /**
     * 7. String 文本内容
     * */
    private String text;
    /**
     * 8. 指定转换的文件类型
     * */
    private String convertType;
    /**
     * 9. 文档ID
     * */
    private Long fileId;

    /**
     * Only stored and returned, with no check against the other fields.
     */
    private String tenantKey;

    /**
     * 临时文件信息
     * */
    private String tempSource;

    /**
     * 指定自定义的上传路径
     */
    private String customPath;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public RemoteUploadParam getRemoteUploadParam() {
        return remoteUploadParam;
    }

    public void setRemoteUploadParam(RemoteUploadParam remoteUploadParam) {
        this.remoteUploadParam = remoteUploadParam;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public FtpFileParam getFtpFileParam() {
        return ftpFileParam;
    }

    public void setFtpFileParam(FtpFileParam ftpFileParam) {
        this.ftpFileParam = ftpFileParam;
    }

    public String getBase64Url() {
        return base64Url;
    }

    public void setBase64Url(String base64Url) {
        this.base64Url = base64Url;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getByteFile() {
        return byteFile;
    }

    public void setByteFile(byte[] byteFile) {
        this.byteFile = byteFile;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Returns the stream as held, so reading it anywhere consumes it for every other reader.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getConvertType() {
        return convertType;
    }

    public void setConvertType(String convertType) {
        this.convertType = convertType;
    }

    public String getKeyStrId() {
        return keyStrId;
    }

    public void setKeyStrId(String keyStrId) {
        this.keyStrId = keyStrId;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getTempSource() {
        return tempSource;
    }

    public void setTempSource(String tempSource) {
        this.tempSource = tempSource;
    }

    public String getCustomPath() {
        return customPath;
    }

    public void setCustomPath(String customPath) {
        this.customPath = customPath;
    }
}
