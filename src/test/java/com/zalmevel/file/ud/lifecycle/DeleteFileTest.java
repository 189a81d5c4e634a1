/*
 * Covers three delete routes of WeaDeleteFileService: by file id, by temp file path, and by temp
 * folder name. The tempFile helper writes "tmp" under a given temp source and returns the file's
 * local path, which the path and folder tests then delete. rejectedRequests checks the codes
 * returned for an over-long id list, an unknown path, a path with "..", a path with no slash, and
 * "/" as a folder.
 */
package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaDeleteFileService;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.DeleteFileDto;
import com.zalmevel.file.ud.dto.UploadParam;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Deletes by id, by storage path and by temp folder remove the files. */
class DeleteFileTest extends AppTestBase {

    @Autowired
    WeaDeleteFileService weaDeleteFileService;

    @Test
    void deleteByIdRemovesFileAndRecord() {
        Long id = upload("gone".getBytes(), "d.txt").getId();
        // The served link is captured before deletion so the test can check that it answers 404
        // afterwards.
        String link = fileDownloadService.downloadFile(id).getLoadUrl();
        List<DeleteFileDto> result = weaDeleteFileService.deleteFileByFileIdList(Collections.singletonList(id)).getData();
        assertThat(result).singleElement().matches(DeleteFileDto::isStatus);
        assertThatThrownBy(() -> fetch(link)).hasMessageContaining("404");
        // The record is gone as well, so a lookup by the same id throws.
        assertThatThrownBy(() -> fileDownloadService.downloadFile(id)).hasMessageContaining("fileId not found");
    }

    @Test
    void deleteByUrlRemovesTempFile() {
        String path = tempFile("bytemp");
        List<DeleteFileDto> result = weaDeleteFileService.deleteFileByUrlList(Collections.singletonList(path)).getData();
        assertThat(result).singleElement().matches(DeleteFileDto::isStatus);
        assertThat(Paths.get(path)).doesNotExist();
        // Reading the deleted temp path must fail with a message containing "failed".
        assertThatThrownBy(() -> fileDownloadService.getTempFileStream(path)).hasMessageContaining("failed");
    }

    @Test
    void deleteFolderRemovesTempFolder() {
        String path = tempFile("byfolder");
        // The folder is named by the temp source given to tempFile, so deleting "byfolder" takes
        // the file written under it.
        assertThat(weaDeleteFileService.deleteFolder("byfolder", null).getData().isStatus()).isTrue();
        assertThat(Paths.get(path)).doesNotExist();
    }

    @Test
    void rejectedRequests() {
        // rangeClosed(1, 1001) gives 1001 ids. A list of that size is refused as a whole with code
        // 258974.
        List<Long> ids = LongStream.rangeClosed(1, 1001).boxed().collect(Collectors.toList());
        assertThat(weaDeleteFileService.deleteFileByFileIdList(ids).getCode()).isEqualTo(258974);
        // An unknown path under the tenant's temp folder does not refuse the request. It gives one
        // result with status false.
        WeaApiResult<List<DeleteFileDto>> unknown = weaDeleteFileService.deleteFileByUrlList(Collections.singletonList("weatempfiles/tenant01/nothere"));
        assertThat(unknown.getData()).singleElement().matches(dto -> !dto.isStatus());
        // A path containing ".." and a path without a slash are each refused as a whole request
        // with code 2589.
        assertThat(weaDeleteFileService.deleteFileByUrlList(Collections.singletonList("weatempfiles/../x")).getCode()).isEqualTo(2589);
        assertThat(weaDeleteFileService.deleteFileByUrlList(Collections.singletonList("noslash")).getCode()).isEqualTo(2589);
        // Asking to delete "/" as a folder returns code 7404.
        assertThat(weaDeleteFileService.deleteFolder("/", null).getCode()).isEqualTo(7404);
    }

    private String tempFile(String tempSource) {
        UploadParam param = new UploadParam();
        param.setTempSource(tempSource);
        // The returned url is a local file system path, since the next line reads it through
        // Paths.get.
        String path = fileUploadService.saveTempFile("tmp".getBytes(), "tenant01", param).getUrl();
        assertThat(Paths.get(path)).hasContent("tmp");
        return path;
    }
}
