/*
 * Text-field request sent to a module's RemoteWatermarkService, with the built-in fields it may
 * replace.
 */
package com.zalmevel.file.watermark.entity.rpc;

import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldParam;

import java.util.List;

@Deprecated
public class RemoteFileWmTextFieldParam extends FileWmTextFieldParam {

    private static final long serialVersionUID = 8236114578930422685L;

    // 默认字段
    private List<FileWmTextField> defaultTextFieldList;

    public List<FileWmTextField> getDefaultTextFieldList() {
        return defaultTextFieldList;
    }

    public void setDefaultTextFieldList(List<FileWmTextField> defaultTextFieldList) {
        this.defaultTextFieldList = defaultTextFieldList;
    }
}
