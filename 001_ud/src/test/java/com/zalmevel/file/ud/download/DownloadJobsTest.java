package com.zalmevel.file.ud.download;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.ud.dto.FileOpParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.stubs.file.FileServiceStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class DownloadJobsTest extends AppTestBase {

    static final Long EMPLOYEE = 1001L;
    static final byte[] BYTES = "download me".getBytes();

    @Autowired
    FileUploadService fileUploadService;
    @Autowired
    FileDownloadService fileDownloadService;
    @Autowired
    FileCommonStorageManager fileCommonStorageManager;
    @Autowired
    FileRpc fileRpc;
    @Autowired
    FileServiceStandIn fileService;

    FileObj upload(byte[] bytes) {
        return fileUploadService.uploadLocalFile(bytes, EMPLOYEE, "text/plain", new RemoteUploadParam("d.txt", "", "document"));
    }

    static byte[] get(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        assertThat(connection.getResponseCode()).as(link).isEqualTo(200);
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    void downloadsAndLinksGiveTheUploadedBytes() throws Exception {
        FileObj fileObj = upload(BYTES);
        String url = fileObj.getUrl();
        String tenant = fileObj.getTenantKey();
        assertThat(IOUtils.toByteArray(fileDownloadService.downloadFile(fileObj.getId()).getInputStream())).isEqualTo(BYTES);
        assertThat(fileDownloadService.downloadFileLazy(fileObj.getId()).getData()).isEqualTo(BYTES);
        assertThat(fileDownloadService.downloadFileCross(fileObj.getId()).getData()).isEqualTo(BYTES);
        assertThat(get(fileDownloadService.getDownloadUrl(url, tenant, "d.txt"))).isEqualTo(BYTES);
        assertThat(get(fileDownloadService.getDownloadUrlNoThirdEncrypt(url, tenant, "d.txt"))).isEqualTo(BYTES);
        assertThat(get(fileCommonStorageManager.generatePreSignedUrl(tenant, url, new Date(System.currentTimeMillis() + 60000), "d.txt")))
                .isEqualTo(BYTES);
        FileOpParam opParam = FileOpParam.builder().fileId(fileObj.getId()).localLink(true).build();
        assertThat(get(fileDownloadService.getTempFileUrl(opParam).getDownloadUrl())).isEqualTo(BYTES);
        assertThat(IOUtils.toByteArray(fileCommonStorageManager.getFilePo(url, tenant).getInputStream())).isEqualTo(BYTES);
        assertThat(IOUtils.toByteArray(fileCommonStorageManager.getFile(url, tenant))).isEqualTo(BYTES);
        assertThat(fileDownloadService.calculateMD5(fileObj.getId())).isEqualTo(DigestUtils.md5Hex(BYTES));
    }

    @Test
    void compressedAndEncryptedFilesAreReadBack() throws Exception {
        try {
            ReflectionTestUtils.setField(fileService, "sysLocalStorageCompress", true);
            ReflectionTestUtils.setField(fileService, "sysFileEncryption", true);
            FileObj fileObj = upload(BYTES);
            assertThat(IOUtils.toByteArray(fileCommonStorageManager.getFile(fileObj.getUrl(), fileObj.getTenantKey()))).isEqualTo(BYTES);
            assertThat(fileDownloadService.downloadFile(fileObj.getId()).getData()).isEqualTo(BYTES);
        } finally {
            ReflectionTestUtils.setField(fileService, "sysLocalStorageCompress", null);
            ReflectionTestUtils.setField(fileService, "sysFileEncryption", null);
        }
    }

    @Test
    void e9PathIsCutAtItsKey() throws Exception {
        RemoteUploadParam target = new RemoteUploadParam("", "", "");
        target.setTenantKey("tenant01");
        target.setUrl("e9_doc_" + System.nanoTime() + ".txt");
        String url = fileUploadService.uploadFile(BYTES, target);
        assertThat(get(fileDownloadService.getDownloadUrl("e9path_" + url, "tenant01", "d.txt"))).isEqualTo(BYTES);
        assertThat(get(fileDownloadService.getDownloadUrlNoThirdEncrypt("e9path_" + url, "tenant01", "d.txt"))).isEqualTo(BYTES);
    }

    @Test
    void tempVersionGivesTheOldBytes() throws Exception {
        FileObj fileObj = upload(BYTES);
        RemoteUploadParam target = new RemoteUploadParam("", "", "");
        target.setTenantKey(fileObj.getTenantKey());
        String newUrl = fileUploadService.uploadFile("new".getBytes(), target);
        fileRpc.updateFileObjAndSaveOld(newUrl, 3, EMPLOYEE, fileObj);
        assertThat(fileDownloadService.downloadFile(fileObj.getId()).getData()).isEqualTo("new".getBytes());
        assertThat(fileDownloadService.downloadTmpVersionFile(fileObj.getId(), 1).getData()).isEqualTo(BYTES);
    }

    @Test
    void unknownFileIdIsRefused() {
        assertThatThrownBy(() -> fileDownloadService.downloadFile(-1L)).hasMessageContaining("fileId not found file : -1");
        assertThatThrownBy(() -> fileDownloadService.downloadFileCross(-1L)).hasMessageContaining("fileId not found file : -1");
    }
}
