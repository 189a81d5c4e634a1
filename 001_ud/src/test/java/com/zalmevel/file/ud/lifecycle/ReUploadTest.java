package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.file.ud.api.WeaverFileUploadService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** U6: every re-upload form replaces the content behind the same file id. */
class ReUploadTest extends FileJobSupport {

    @Autowired
    WeaverFileUploadService weaverFileUploadService;

    @Test
    void reUploadedBytesAreDownloaded(@TempDir File dir) throws Exception {
        Long id = upload("a.txt", "v0").getId();
        FileObj reUploaded = fileUploadService.reUploadLocalFile("v1".getBytes(), EMPLOYEE, "text/plain", param(id));
        assertThat(reUploaded.getId()).isEqualTo(id);
        assertThat(download(id)).isEqualTo("v1");

        File file = new File(dir, "a.txt");
        Files.write(file.toPath(), "v2".getBytes());
        fileUploadService.reUploadLocalFile(file, EMPLOYEE, null, param(id));
        assertThat(download(id)).isEqualTo("v2");

        fileUploadService.reUploadLocalFile(new ByteArrayInputStream("v3".getBytes()), EMPLOYEE, null, param(id));
        assertThat(download(id)).isEqualTo("v3");

        String link = fileDownloadService.downloadFile(upload("b.txt", "v4").getId()).getLoadUrl();
        fileUploadService.reUploadLocalFile(link, EMPLOYEE, null, param(id));
        assertThat(download(id)).isEqualTo("v4");

        assertThat(weaverFileUploadService.reUpload("v5".getBytes(), EMPLOYEE, "text/plain", param(id)).isStatus()).isTrue();
        assertThat(download(id)).isEqualTo("v5");

        link = fileDownloadService.downloadFile(upload("c.txt", "v6").getId()).getLoadUrl();
        assertThat(weaverFileUploadService.reUpload(link, EMPLOYEE, null, param(id)).getData().getId()).isEqualTo(id);
        assertThat(download(id)).isEqualTo("v6");
    }

    private static RemoteReUploadParam param(Long oldFileId) {
        RemoteReUploadParam param = new RemoteReUploadParam();
        param.setOldFileId(oldFileId);
        param.setName("a.txt");
        param.setModule("document");
        param.setLastModified("1");
        return param;
    }
}
