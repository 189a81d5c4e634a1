package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ReUploadTest extends FileJobSupport {

    @Test
    void reUploadedBytesAreDownloaded() throws Exception {
        FileObj fileObj = upload("a.txt", "old");
        assertThat(download(fileObj.getId())).isEqualTo("old");
        RemoteReUploadParam param = new RemoteReUploadParam();
        param.setOldFileId(fileObj.getId());
        param.setName("a.txt");
        param.setModule("document");
        param.setLastModified("1");
        FileObj reUploaded = fileUploadService.reUploadLocalFile("new".getBytes(), EMPLOYEE, "text/plain", param);
        assertThat(reUploaded.getId()).isEqualTo(fileObj.getId());
        assertThat(download(fileObj.getId())).isEqualTo("new");
    }
}
