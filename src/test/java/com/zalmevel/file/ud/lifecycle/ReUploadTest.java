/*
 * Uploads "v0", then replaces it four times through different re-upload forms, all naming the same
 * record through oldFileId. After each step it downloads by that id and checks that the newest
 * content is served. The steps must run in order: each check expects exactly the previous step's
 * bytes.
 */
package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaverFileUploadService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Every re-upload form (file, stream; bytes and URL through the wrapper) replaces the content behind the same file id. */
class ReUploadTest extends AppTestBase {

    @Autowired
    WeaverFileUploadService weaverFileUploadService;

    @Test
    void reUploadedBytesAreDownloaded(@TempDir File dir) throws Exception {
        Long id = upload("v0".getBytes(), "a.txt").getId();
        File file = new File(dir, "a.txt");
        Files.write(file.toPath(), "v1".getBytes());
        // The local-file re-upload returns a record whose id is still the old one.
        assertThat(fileUploadService.reUploadLocalFile(file, EMPLOYEE, null, param(id)).getId()).isEqualTo(id);
        assertThat(download(id)).asString().isEqualTo("v1");

        fileUploadService.reUploadLocalFile(new ByteArrayInputStream("v2".getBytes()), EMPLOYEE, null, param(id));
        assertThat(download(id)).asString().isEqualTo("v2");

        // The byte form goes through WeaverFileUploadService and is judged by the result's status
        // flag.
        assertThat(weaverFileUploadService.reUpload("v3".getBytes(), EMPLOYEE, "text/plain", param(id)).isStatus()).isTrue();
        assertThat(download(id)).asString().isEqualTo("v3");

        // The content "v4" lives in a different upload. The URL form fetches it from that record's
        // load URL and writes it under the old id.
        String link = fileDownloadService.downloadFile(upload("v4".getBytes(), "b.txt").getId()).getLoadUrl();
        assertThat(weaverFileUploadService.reUpload(link, EMPLOYEE, null, param(id)).getData().getId()).isEqualTo(id);
        assertThat(download(id)).asString().isEqualTo("v4");
    }

    /**
     * oldFileId picks the record to replace. The name stays "a.txt" for every form, even when the
     * bytes come from b.txt.
     */
    private static RemoteReUploadParam param(Long oldFileId) {
        RemoteReUploadParam param = new RemoteReUploadParam();
        param.setOldFileId(oldFileId);
        param.setName("a.txt");
        param.setModule("document");
        param.setLastModified("1");
        return param;
    }
}
