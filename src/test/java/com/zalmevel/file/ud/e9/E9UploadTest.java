/*
 * Uploads a multipart text file through the e9 entry point and checks the answer against the id
 * mappings that TransInfoRest reports. The stored file's refId and the returned e9 file id must
 * match those mappings and differ from the internal ids. The bytes must still download by the
 * internal id.
 */
package com.zalmevel.file.ud.e9;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaverFileUploadService;
import com.zalmevel.file.ud.dto.E9UploadParam;
import com.zalmevel.file.ud.dto.UploadE9Dto;
import com.zalmevel.version.upgrade.dubbo.TransInfoRest;

import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;

/** Upload in the e9 form: e9 ids in, e9 ids out. */
class E9UploadTest extends AppTestBase {

    @Autowired
    private WeaverFileUploadService uploadService;
    @Autowired
    private TransInfoRest transInfoRest;

    @Test
    void e9UploadAnswersE9Ids() {
        E9UploadParam param = new E9UploadParam();
        param.setFile(new MockMultipartFile("file", "e9.txt", "text/plain", "e9 content".getBytes()));
        param.setName("e9.txt");
        param.setIsTransId(1);
        param.setWorkflowId("88");
        param.setRequestType("uploadFile");
        param.setUserId(EMPLOYEE);

        UploadE9Dto dto = uploadService.e9UploadFile(param).getData();

        // The internal file id is read as the fifth '/'-separated part of loadlink; a leading
        // slash counts as an empty first part.
        Long fileId = Long.valueOf(dto.getLoadlink().split("/")[4]);
        FileObj fileObj = fileDownloadService.downloadFile(fileId).getFileObj();
        assertThat(fileObj.getRefId()).isEqualTo(transInfoRest.getNewTableIDForWs("fileobj", "id", "imagefile", "88", "doc").getData());
        assertThat(dto.getFileid()).isEqualTo(String.valueOf(
                transInfoRest.putIntIdByE10Id(String.valueOf(fileId), "doc", "fileobj", new HashMap<>()).getData()));
        // The e9 file id and version id must differ from the internal ones, so both were
        // translated.
        assertThat(Long.valueOf(dto.getFileid())).isNotEqualTo(fileId);
        assertThat(dto.getVersionId()).isNotEqualTo(fileObj.getFileVersionId());
        assertThat(download(fileId)).asString().isEqualTo("e9 content");
    }
}
