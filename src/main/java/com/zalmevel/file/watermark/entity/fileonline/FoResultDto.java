/*
 * Reply of the file-online service: success flag and data.
 */
package com.zalmevel.file.watermark.entity.fileonline;

@Deprecated
public class FoResultDto<T> {
    private boolean status;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
