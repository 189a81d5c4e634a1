/*
 * Exercises the upload service entry points against the application context: byte and Base64
 * uploads, text converted to docx, batch uploads by bytes and by load URL, one batch covering
 * seven upload types, storage and temp-file round trips, and refusals of empty, nameless,
 * oversized, wrongly formatted and over-quota uploads. Most tests upload, download by id and
 * compare bytes. The last two change file settings through the inherited setting helper. One also
 * adds a CustomUploadCheck to CheckProcessor's checkMap by reflection and removes it again in a
 * finally block.
 */
package com.zalmevel.file.ud.upload;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.remote.FilePermissionClientService;
import com.zalmevel.eteams.file.client.remote.UploadClientService;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaverFileUploadService;
import com.zalmevel.file.ud.check.CheckProcessor;
import com.zalmevel.file.ud.check.CustomUploadCheck;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.UploadBatchByteParam;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadBatchLoadUrlParam;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class UploadJobsTest extends AppTestBase {

    /**
     * Used by the calls that take a tenant key directly instead of reading it from a param.
     */
    static final String TENANT = "tenant01";

    @Autowired
    WeaverFileUploadService weaverFileUploadService;
    @Autowired
    FileCommonStorageManager fileCommonStorageManager;
    @Autowired
    CheckProcessor checkProcessor;
    @Autowired
    FilePermissionClientService filePermissionClientService;
    @Autowired
    UploadClientService uploadClientService;

    /**
     * No tenant key is set on the returned param. The refusal test relies on this to get
     * "tenantKey is null" from uploadFile.
     */
    static RemoteUploadParam param(String name) {
        return new RemoteUploadParam(name, "", "document");
    }

    @Test
    void bytesAndBase64UploadsGiveTwoRecords() {
        FileObj bytes = upload("one".getBytes(), "one.txt");
        FileObj base64 = fileUploadService.uploadLocalFileWithBase64(Base64.getEncoder().encodeToString("two".getBytes()),
                EMPLOYEE, "text/plain", param("two.txt"));
        // The two uploads must get distinct, non-null ids.
        assertThat(bytes.getId()).isNotNull().isNotEqualTo(base64.getId());
        assertThat(download(bytes.getId())).asString().isEqualTo("one");
        assertThat(download(base64.getId())).asString().isEqualTo("two");
        // the local store reports that the stored bytes' checksum may differ from the upload's
        StoreResults query = new StoreResults();
        query.setFileUrl(bytes.getUrl());
        // The local store must report storage type "LOCAL" and isMd5Change true for the first
        // upload's url.
        assertThat(uploadClientService.getStorageInfo(query)).extracting(StoreResults::getStorageType, StoreResults::isMd5Change)
                .containsExactly("LOCAL", true);
    }

    @Test
    void textUploadAsDocxIsAWordFileHoldingTheText() throws Exception {
        FileObj docx = fileUploadService.convertFileUploadWithText("hello word", "docx", EMPLOYEE, null, param("t.docx"));
        // The downloaded bytes are opened with Apache POI as a Word document. A successful open
        // plus the extracted text shows a real docx was stored, not the plain text.
        try (XWPFDocument document = new XWPFDocument(new ByteArrayInputStream(download(docx.getId())))) {
            assertThat(new XWPFWordExtractor(document).getText()).contains("hello word");
        }
    }

    @Test
    void batchUploadsKeepTheirKeys() {
        FileObj source = upload("w".getBytes(), "w.txt");
        UploadBatchByteParam byteParam = new UploadBatchByteParam();
        byteParam.setMapByte("batch".getBytes());
        byteParam.setEmployeeId(EMPLOYEE);
        byteParam.setKeyId(7L);
        byteParam.setRemoteUploadParam(param("batch.txt"));
        // The single byte upload must come back with keyId 7 and download to its own bytes.
        List<UploadBatchDto> bytes = weaverFileUploadService.uploadBatchByte(List.of(byteParam)).getData();
        assertThat(bytes).singleElement().satisfies(dto -> assertThat(dto.getKeyId()).isEqualTo(7L));
        assertThat(download(bytes.get(0).getFileObj().getId())).asString().isEqualTo("batch");

        UploadBatchLoadUrlParam urlParam = new UploadBatchLoadUrlParam();
        // The load URL points at an earlier upload and is built from its storage url, tenant and
        // name.
        urlParam.setLoadUrl(fileDownloadService.getDownloadUrl(source.getUrl(), source.getTenantKey(), "w.txt"));
        urlParam.setEmployeeId(EMPLOYEE);
        urlParam.setRemoteUploadParam(param("url.txt"));
        List<UploadBatchDto> urls = weaverFileUploadService.uploadBatchLoadUrl(List.of(urlParam)).getData();
        assertThat(download(urls.get(0).getFileObj().getId())).asString().isEqualTo("w");
    }

    @Test
    void everyUploadTypeGivesARecord() throws Exception {
        FileObj source = upload("src".getBytes(), "src.txt");
        File file = Files.write(Files.createTempFile("type", ".txt"), "src".getBytes()).toFile();
        List<UploadParam> params = new ArrayList<>();
        // Seven upload types, each with a lambda that fills the matching field. Map.of gives no
        // iteration order, so the result keys are compared in any order.
        Map<String, Consumer<UploadParam>> types = Map.of(
                "byteFile", p -> p.setByteFile("src".getBytes()),
                "base64Url", p -> p.setBase64Url(Base64.getEncoder().encodeToString("src".getBytes())),
                "file", p -> p.setFile(file),
                "inputStream", p -> p.setInputStream(new ByteArrayInputStream("src".getBytes())),
                "loadUrl", p -> p.setLoadUrl(fileDownloadService.getDownloadUrl(source.getUrl(), source.getTenantKey(), "src.txt")),
                "convertText", p -> { p.setText("src"); p.setConvertType("txt"); },
                "convertById", p -> p.setFileId(source.getId()));
        types.forEach((type, fill) -> {
            UploadParam uploadParam = new UploadParam();
            uploadParam.setUploadType(type);
            // The type name doubles as keyStrId, so each result can be traced back to its type.
            uploadParam.setKeyStrId(type);
            uploadParam.setEmployeeId(EMPLOYEE);
            uploadParam.setRemoteUploadParam(param(type + ".txt"));
            // Each fill sets its own source field, and every source yields the content "src".
            // convertText does so with type "txt", and convertById uses the earlier upload.
            fill.accept(uploadParam);
            params.add(uploadParam);
        });
        WeaApiResult<List<UploadBatchDto>> result = weaverFileUploadService.upload(params);
        assertThat(result.getData()).extracting(UploadBatchDto::getKeyStrId).containsExactlyInAnyOrderElementsOf(types.keySet());
        for (UploadBatchDto dto : result.getData()) {
            // as() labels a failing comparison with the upload type.
            assertThat(download(dto.getFileObj().getId())).as(dto.getKeyStrId()).asString().isEqualTo("src");
        }
    }

    @Test
    void storedBytesAndTempFilesAreReadBack() throws Exception {
        // The name is empty, but the tenant is set, so uploadFile accepts the param.
        RemoteUploadParam target = param("");
        target.setTenantKey(TENANT);
        // The byte form returns a storage url that getFile can read back for the tenant.
        String url = fileUploadService.uploadFile("stored".getBytes(), target);
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(url, TENANT), "UTF-8")).isEqualTo("stored");
        // With url set on the target, the stream upload must store under that exact name and
        // return it. nanoTime keeps the name unique per run.
        target.setUrl("fixed-" + System.nanoTime() + ".txt");
        assertThat(fileUploadService.uploadFile(new ByteArrayInputStream("named".getBytes()), target)).isEqualTo(target.getUrl());
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(target.getUrl(), TENANT), "UTF-8")).isEqualTo("named");

        String path = fileUploadService.saveTempFile("temp".getBytes(), TENANT).getUrl();
        // Temp files land under weatempfiles/tenant01/ and are read back through
        // getTempFileStream.
        assertThat(path).contains("weatempfiles/tenant01/");
        assertThat(IOUtils.toString(fileDownloadService.getTempFileStream(path), "UTF-8")).isEqualTo("temp");
        UploadParam uploadParam = new UploadParam();
        uploadParam.setUploadType("byteFile");
        uploadParam.setByteFile("temp2".getBytes());
        uploadParam.setTenantKey(TENANT);
        // customPath "mine" must appear as a path segment of the temp file's url.
        uploadParam.setCustomPath("mine");
        String custom = weaverFileUploadService.uploadTempFile(List.of(uploadParam)).getData().get(0).getUrl();
        assertThat(custom).contains("/mine/");
        assertThat(IOUtils.toString(fileDownloadService.getTempFileStream(custom), "UTF-8")).isEqualTo("temp2");
    }

    @Test
    void emptyAndNamelessUploadsAreRefused() {
        assertThatThrownBy(() -> upload(new byte[0], "e.txt")).hasMessage("file is null or size is 0");
        // An empty file name is refused. The expected message is compared verbatim.
        assertThatThrownBy(() -> upload("x".getBytes(), "")).hasMessage("附件文件名不能为空");
        assertThatThrownBy(() -> fileUploadService.uploadFile("x".getBytes(), param("x.txt"))).hasMessage("tenantKey is null");
    }

    @Test
    @SuppressWarnings("unchecked")
    void fileSettingsLimitUploadsUnlessACustomCheckSkipsThem() {
        // 1024 * 1024 + 1 = 1048577 bytes, one byte over the 1048576 limit that a setting of "1"
        // yields according to the expected message.
        byte[] overOneMb = new byte[1024 * 1024 + 1];
        setting("sysMaxSingleUploadSize", "1");
        assertThatThrownBy(() -> upload(overOneMb, "big.bin"))
                .hasMessage("size: 1048577 超出租户单文件设置的上传大小，limitSize：1048576");
        // The wrapper service returns the refusal as a message instead of throwing it.
        assertThat(weaverFileUploadService.upload(overOneMb, EMPLOYEE, null, param("big.bin")).getMsg())
                .endsWith("超出租户单文件设置的上传大小，limitSize：1048576");
        Map<String, CustomUploadCheck> checks = (Map<String, CustomUploadCheck>) ReflectionTestUtils.getField(checkProcessor, "checkMap");
        // checkUploadSize returns false, which lets the same oversized upload through. The other
        // two checks return true.
        checks.put("custom", new CustomUploadCheck() {
            public boolean checkUploadSize() { return false; }
            public boolean checkTenantSpace() { return true; }
            public boolean checkFileFormat() { return true; }
        });
        try {
            assertThat(upload(overOneMb, "big.bin").getId()).isNotNull();
        } finally {
            // Removed in finally so other tests keep the size check even if the upload above
            // fails.
            checks.remove("custom");
        }
        setting("allowedFormats", List.of("txt"));
        // With only "txt" allowed, an .exe upload is refused with a message naming the file.
        assertThatThrownBy(() -> upload("x".getBytes(), "x.exe")).hasMessageContaining("x.exe");
    }

    @Test
    void uploadsPastTheTenantSpaceAreRefused() {
        // The quota is set to the space already used plus 5.
        long used = Long.parseLong(filePermissionClientService.getAllFileSetValue(EMPLOYEE, null, null).getHasUserSpace());
        setting("tenantSpace", String.valueOf(used + 5));
        byte[] twoMb = new byte[2 * 1024 * 1024];
        for (int i = 0; i < 3; i++) {
            assertThat(upload(twoMb, "space" + i + ".bin").getId()).isNotNull();
        }
        // Each upload is 2 MB, and the expected figures count space in megabytes. The third upload
        // starts from used + 4, within the quota, and is accepted. The fourth starts from used +
        // 6, so the reported fileSpace of used + 6 exceeds the quota of used + 5.
        assertThatThrownBy(() -> upload(twoMb, "space3.bin"))
                .hasMessage("fileSpace: " + (used + 6) + " 超出租户附件上传空间，tenantSpace：" + (used + 5));
    }
}
