package com.zalmevel.file.watermark.entity.fileonline;

/**
 * fileWatermark bf online PO
 */
@Deprecated
public class FoParam<T,I> {
    /**
     * 操作参数
     */
    private String option;
    private String fileName;
    private String uniqueId;
    private String downloadUrl;
    private String plugType;

    /**
     * Null until set. toString prints it through FoWmParam's inherited Object.toString, so logs
     * show a class name and hash code, not its fields.
     */
    private FoWmParam<T,I> fileWatermarkParam;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPlugType() {
        return plugType;
    }

    public void setPlugType(String plugType) {
        this.plugType = plugType;
    }

    public FoWmParam<T,I> getFileWatermarkParam() {
        return fileWatermarkParam;
    }

    public void setFileWatermarkParam(FoWmParam<T,I> fileWatermarkParam) {
        this.fileWatermarkParam = fileWatermarkParam;
    }

    @Override
    public String toString() {
        return "FoParam{" +
                "option='" + option + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", plugType='" + plugType + '\'' +
                ", fileWatermarkParam=" + fileWatermarkParam +
                '}';
    }
}
