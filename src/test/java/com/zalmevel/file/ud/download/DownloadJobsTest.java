/*
 * Uploads a short text and checks that every way of reading a file back yields the same bytes. It
 * covers direct, lazy and downloadFileCross downloads, signed and temporary links fetched over
 * HTTP from the running server, storage manager reads and the MD5. It then covers reading under
 * compression and encryption, links for e9-prefixed paths, a saved old version, and the error for
 * an unknown id.
 */
package com.zalmevel.file.ud.download;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.dto.FileOpParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;

import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class DownloadJobsTest extends AppTestBase {

    /**
     * Every check compares against these ASCII bytes, so the platform charset used by getBytes and
     * the UTF-8 used to decode agree.
     */
    static final String TEXT = "download me";

    @Autowired
    FileCommonStorageManager fileCommonStorageManager;
    @Autowired
    FileRpc fileRpc;

    @Test
    void downloadsAndLinksGiveTheUploadedBytes() throws Exception {
        FileObj fileObj = upload(TEXT.getBytes(), "d.txt");
        String url = fileObj.getUrl();
        String tenant = fileObj.getTenantKey();
        assertThat(IOUtils.toString(fileDownloadService.downloadFile(fileObj.getId()).getInputStream(), "UTF-8")).isEqualTo(TEXT);
        assertThat(fileDownloadService.downloadFileLazy(fileObj.getId()).getData()).asString().isEqualTo(TEXT);
        assertThat(fileDownloadService.downloadFileCross(fileObj.getId()).getData()).asString().isEqualTo(TEXT);
        // Links are fetched with real HTTP, so they must point at the port that AppTestBase
        // started the server on.
        assertThat(fetch(fileDownloadService.getDownloadUrl(url, tenant, "d.txt"))).isEqualTo(TEXT);
        assertThat(fetch(fileDownloadService.getDownloadUrlNoThirdEncrypt(url, tenant, "d.txt"))).isEqualTo(TEXT);
        // The link is valid for 60 seconds from now.
        assertThat(fetch(fileCommonStorageManager.generatePreSignedUrl(tenant, url, new Date(System.currentTimeMillis() + 60000), "d.txt")))
                .isEqualTo(TEXT);
        // The temp link is requested with localLink set and is fetched like the others.
        FileOpParam opParam = FileOpParam.builder().fileId(fileObj.getId()).localLink(true).build();
        assertThat(fetch(fileDownloadService.getTempFileUrl(opParam).getDownloadUrl())).isEqualTo(TEXT);
        assertThat(IOUtils.toString(fileCommonStorageManager.getFilePo(url, tenant).getInputStream(), "UTF-8")).isEqualTo(TEXT);
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(url, tenant), "UTF-8")).isEqualTo(TEXT);
        // The MD5 is compared as lowercase hex of the text's bytes.
        assertThat(fileDownloadService.calculateMD5(fileObj.getId())).isEqualTo(DigestUtils.md5Hex(TEXT));
    }

    @Test
    void compressedAndEncryptedFilesAreReadBack() throws Exception {
        // Both settings go back to their old values after the test, through AppTestBase.
        setting("sysLocalStorageCompress", true);
        setting("sysFileEncryption", true);
        FileObj fileObj = upload(TEXT.getBytes(), "d.txt");
        // Reading through the storage manager must undo both and give plaintext.
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(fileObj.getUrl(), fileObj.getTenantKey()), "UTF-8")).isEqualTo(TEXT);
        assertThat(download(fileObj.getId())).asString().isEqualTo(TEXT);
    }

    @Test
    void e9PathIsCutAtItsKey() throws Exception {
        RemoteUploadParam target = new RemoteUploadParam("", "", "");
        target.setTenantKey("tenant01");
        // nanoTime keeps the stored path unique between runs.
        target.setUrl("e9_doc_" + System.nanoTime() + ".txt");
        String url = fileUploadService.uploadFile(TEXT.getBytes(), target);
        // The link is requested for the stored url with "e9path_" in front, and must still serve
        // the uploaded bytes.
        assertThat(fetch(fileDownloadService.getDownloadUrl("e9path_" + url, "tenant01", "d.txt"))).isEqualTo(TEXT);
        assertThat(fetch(fileDownloadService.getDownloadUrlNoThirdEncrypt("e9path_" + url, "tenant01", "d.txt"))).isEqualTo(TEXT);
    }

    @Test
    void tempVersionGivesTheOldBytes() {
        FileObj fileObj = upload(TEXT.getBytes(), "d.txt");
        RemoteUploadParam target = new RemoteUploadParam("", "", "");
        target.setTenantKey(fileObj.getTenantKey());
        String newUrl = fileUploadService.uploadFile("new".getBytes(), target);
        // After the update the file id serves the new bytes, while temp version 1 still gives the
        // original text.
        fileRpc.updateFileObjAndSaveOld(newUrl, 3, EMPLOYEE, fileObj);
        assertThat(download(fileObj.getId())).asString().isEqualTo("new");
        assertThat(fileDownloadService.downloadTmpVersionFile(fileObj.getId(), 1).getData()).asString().isEqualTo(TEXT);
    }

    @Test
    void unknownFileIdIsRefused() {
        // -1 is never the id of an uploaded file, so both calls fail with the id in the message.
        assertThatThrownBy(() -> fileDownloadService.downloadFile(-1L)).hasMessageContaining("fileId not found file : -1");
        assertThatThrownBy(() -> fileDownloadService.downloadFileCross(-1L)).hasMessageContaining("fileId not found file : -1");
    }
}
