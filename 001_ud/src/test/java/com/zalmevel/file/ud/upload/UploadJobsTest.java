package com.zalmevel.file.ud.upload;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.ud.api.WeaverFileUploadService;
import com.zalmevel.file.ud.check.CheckProcessor;
import com.zalmevel.file.ud.check.CustomUploadCheck;
import com.zalmevel.file.ud.check.DefaultCustomUploadCheck;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.UploadBatchByteParam;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadBatchLoadUrlParam;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.stubs.file.FileServiceStandIn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class UploadJobsTest extends AppTestBase {

    static final Long EMPLOYEE = 1001L;
    static final String TENANT = "tenant01";

    @Autowired
    FileUploadService fileUploadService;
    @Autowired
    WeaverFileUploadService weaverFileUploadService;
    @Autowired
    FileDownloadService fileDownloadService;
    @Autowired
    FileCommonStorageManager fileCommonStorageManager;
    @Autowired
    FileServiceStandIn fileService;
    final Map<String, Object> settings = new HashMap<>();

    static RemoteUploadParam param(String name) {
        return new RemoteUploadParam(name, "", "document");
    }

    String content(FileObj fileObj) throws Exception {
        return new String(IOUtils.toByteArray(fileDownloadService.downloadFile(fileObj.getId()).getInputStream()));
    }

    @Test
    void bytesAndBase64UploadsGiveTwoRecords() throws Exception {
        FileObj bytes = fileUploadService.uploadLocalFile("one".getBytes(), EMPLOYEE, "text/plain", param("one.txt"));
        FileObj base64 = fileUploadService.uploadLocalFileWithBase64(Base64.getEncoder().encodeToString("two".getBytes()),
                EMPLOYEE, "text/plain", param("two.txt"));
        assertThat(bytes.getId()).isNotNull().isNotEqualTo(base64.getId());
        assertThat(content(bytes)).isEqualTo("one");
        assertThat(content(base64)).isEqualTo("two");
    }

    @Test
    void fileStreamAndUrlUploadsKeepTheBytes() throws Exception {
        File file = Files.write(Files.createTempFile("up", ".txt"), "file".getBytes()).toFile();
        FileObj fromFile = fileUploadService.uploadLocalFile(file, EMPLOYEE, null, param("f.txt"));
        FileObj fromStream = fileUploadService.uploadLocalFile(new ByteArrayInputStream("stream".getBytes()), EMPLOYEE, null, param("s.txt"));
        String link = fileDownloadService.getDownloadUrl(fromFile.getUrl(), fromFile.getTenantKey(), fromFile.getName());
        FileObj fromUrl = fileUploadService.uploadLocalFile(link, EMPLOYEE, null, param("u.txt"));
        assertThat(fromFile.getType()).isEqualTo("text/plain");
        assertThat(content(fromFile)).isEqualTo("file");
        assertThat(content(fromStream)).isEqualTo("stream");
        assertThat(content(fromUrl)).isEqualTo("file");
    }

    @Test
    void textUploadAsDocxIsAWordFileHoldingTheText() throws Exception {
        FileObj docx = fileUploadService.convertFileUploadWithText("hello word", "docx", EMPLOYEE, null, param("t.docx"));
        FileObj txt = weaverFileUploadService.convertUploadWithText("plain", "txt", EMPLOYEE, null, param("t.txt")).getData();
        try (XWPFDocument document = new XWPFDocument(fileDownloadService.downloadFile(docx.getId()).getInputStream())) {
            assertThat(new XWPFWordExtractor(document).getText()).contains("hello word");
        }
        assertThat(content(txt)).isEqualTo("plain");
    }

    @Test
    void weaverApiWrapsUploadsInResults() throws Exception {
        FileObj first = weaverFileUploadService.upload("w".getBytes(), EMPLOYEE, "text/plain", param("w.txt")).getData();
        String link = fileDownloadService.getDownloadUrl(first.getUrl(), first.getTenantKey(), "w.txt");
        assertThat(content(weaverFileUploadService.upload(link, EMPLOYEE, "text/plain", param("w2.txt")).getData())).isEqualTo("w");
        assertThat(content(weaverFileUploadService.uploadWithBase64(Base64.getEncoder().encodeToString("b".getBytes()),
                EMPLOYEE, "text/plain", param("b.txt")).getData())).isEqualTo("b");

        UploadBatchByteParam byteParam = new UploadBatchByteParam();
        byteParam.setMapByte("batch".getBytes());
        byteParam.setEmployeeId(EMPLOYEE);
        byteParam.setKeyId(7L);
        byteParam.setRemoteUploadParam(param("batch.txt"));
        List<UploadBatchDto> bytes = weaverFileUploadService.uploadBatchByte(List.of(byteParam)).getData();
        assertThat(bytes).singleElement().satisfies(dto -> assertThat(dto.getKeyId()).isEqualTo(7L));
        assertThat(content(bytes.get(0).getFileObj())).isEqualTo("batch");

        UploadBatchLoadUrlParam urlParam = new UploadBatchLoadUrlParam();
        urlParam.setLoadUrl(link);
        urlParam.setEmployeeId(EMPLOYEE);
        urlParam.setRemoteUploadParam(param("url.txt"));
        List<UploadBatchDto> urls = weaverFileUploadService.uploadBatchLoadUrl(List.of(urlParam)).getData();
        assertThat(content(urls.get(0).getFileObj())).isEqualTo("w");
    }

    @Test
    void everyUploadTypeGivesARecord() throws Exception {
        FileObj source = fileUploadService.uploadLocalFile("src".getBytes(), EMPLOYEE, "text/plain", param("src.txt"));
        File file = Files.write(Files.createTempFile("type", ".txt"), "src".getBytes()).toFile();
        List<UploadParam> params = new ArrayList<>();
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
            uploadParam.setKeyStrId(type);
            uploadParam.setEmployeeId(EMPLOYEE);
            uploadParam.setRemoteUploadParam(param(type + ".txt"));
            fill.accept(uploadParam);
            params.add(uploadParam);
        });
        WeaApiResult<List<UploadBatchDto>> result = weaverFileUploadService.upload(params);
        assertThat(result.getData()).extracting(UploadBatchDto::getKeyStrId).containsExactlyInAnyOrderElementsOf(types.keySet());
        for (UploadBatchDto dto : result.getData()) {
            assertThat(content(dto.getFileObj())).as(dto.getKeyStrId()).isEqualTo("src");
        }
    }

    @Test
    void storedBytesAndTempFilesAreReadBack() throws Exception {
        RemoteUploadParam target = param("");
        target.setTenantKey(TENANT);
        String url = fileUploadService.uploadFile("stored".getBytes(), target);
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(url, TENANT), "UTF-8")).isEqualTo("stored");
        target.setUrl("fixed-" + System.nanoTime() + ".txt");
        assertThat(fileUploadService.uploadFile(new ByteArrayInputStream("named".getBytes()), target)).isEqualTo(target.getUrl());
        assertThat(IOUtils.toString(fileCommonStorageManager.getFile(target.getUrl(), TENANT), "UTF-8")).isEqualTo("named");

        String path = fileUploadService.saveTempFile("temp".getBytes(), TENANT).getUrl();
        assertThat(path).contains("weatempfiles/tenant01/");
        assertThat(IOUtils.toString(fileDownloadService.getTempFileStream(path), "UTF-8")).isEqualTo("temp");
        UploadParam uploadParam = new UploadParam();
        uploadParam.setUploadType("byteFile");
        uploadParam.setByteFile("temp2".getBytes());
        uploadParam.setTenantKey(TENANT);
        uploadParam.setCustomPath("mine");
        String custom = weaverFileUploadService.uploadTempFile(List.of(uploadParam)).getData().get(0).getUrl();
        assertThat(custom).contains("/mine/");
        assertThat(IOUtils.toString(fileDownloadService.getTempFileStream(custom), "UTF-8")).isEqualTo("temp2");
    }

    @Test
    void emptyAndNamelessUploadsAreRefused() {
        assertThatThrownBy(() -> fileUploadService.uploadLocalFile(new byte[0], EMPLOYEE, null, param("e.txt")))
                .hasMessage("file is null or size is 0");
        assertThatThrownBy(() -> fileUploadService.uploadLocalFile("x".getBytes(), EMPLOYEE, null, param("")))
                .hasMessage("附件文件名不能为空");
        assertThatThrownBy(() -> fileUploadService.uploadFile("x".getBytes(), param("x.txt")))
                .hasMessage("tenantKey is null");
    }

    /** Sets a file setting the file-service stand-in answers; put back after the test. */
    void setting(String field, Object value) {
        settings.putIfAbsent(field, ReflectionTestUtils.getField(fileService, field));
        ReflectionTestUtils.setField(fileService, field, value);
    }

    @AfterEach
    void restoreSettings() {
        settings.forEach((field, value) -> ReflectionTestUtils.setField(fileService, field, value));
    }

    @Test
    void fileSettingsLimitUploads() {
        byte[] overOneMb = new byte[1024 * 1024 + 1];
        setting("sysMaxSingleUploadSize", "1");
        assertThatThrownBy(() -> fileUploadService.uploadLocalFile(overOneMb, EMPLOYEE, null, param("big.bin")))
                .hasMessage("size: 1048577 超出租户单文件设置的上传大小，limitSize：1048576");
        assertThat(weaverFileUploadService.upload(overOneMb, EMPLOYEE, null, param("big.bin")).getMsg())
                .endsWith("超出租户单文件设置的上传大小，limitSize：1048576");
        setting("tenantSpace", "1");
        setting("userSpace", "2");
        assertThatThrownBy(() -> fileUploadService.uploadLocalFile("x".getBytes(), EMPLOYEE, null, param("x.txt")))
                .hasMessageContaining("超出租户附件上传空间");
        setting("tenantSpace", "-1");
        setting("allowedFormats", List.of("txt"));
        assertThatThrownBy(() -> fileUploadService.uploadLocalFile("x".getBytes(), EMPLOYEE, null, param("x.exe")))
                .hasMessageContaining("x.exe");
    }

    @Test
    void customUploadCheckSwitchesChecksOff() {
        CustomUploadCheck off = new CustomUploadCheck() {
            public boolean checkUploadSize() { return false; }
            public boolean checkTenantSpace() { return false; }
            public boolean checkFileFormat() { return true; }
        };
        CheckProcessor processor = new CheckProcessor(Map.of(DefaultCustomUploadCheck.class.getName(), new DefaultCustomUploadCheck(), "custom", off));
        assertThat(processor.checkUploadSize()).isFalse();
        assertThat(processor.checkFileFormat()).isTrue();
        assertThat(new CheckProcessor(Map.of(DefaultCustomUploadCheck.class.getName(), off)).checkUploadSize()).isTrue();
    }
}
