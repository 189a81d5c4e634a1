/*
 * Uploads two small files, copies both with FileCommonStorageManager.copyFile for target doc 7,
 * and checks the returned old/fresh id pairs. There must be one pair per input, each old id must
 * be one of the inputs, each fresh id must be new, and both ids must download to equal bytes.
 */
package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.doccopyfile.DocCopyFileDto;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.dto.CopyInfoParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Copied records get new ids whose content equals the old. */
class CopyFileTest extends AppTestBase {

    @Autowired
    FileCommonStorageManager fileCommonStorageManager;

    @Test
    void copiesGetNewIdsWithTheSameBytes() {
        FileObj a = upload("alpha".getBytes(), "a.txt");
        FileObj b = upload("beta".getBytes(), "b.txt");
        List<Long> oldIds = Arrays.asList(a.getId(), b.getId());
        CopyInfoParam param = new CopyInfoParam();
        param.setTargetDocId(7L);

        // The result's pair list links each source record's id to the id of its copy.
        List<DocCopyFileDto.FileDto> pairs = fileCommonStorageManager.copyFile(Arrays.asList(a, b), param).getOldAndFreshFileIdList();

        assertThat(pairs).hasSize(2);
        for (DocCopyFileDto.FileDto pair : pairs) {
            assertThat(pair.getOldFileId()).isIn(oldIds);
            assertThat(pair.getFreshFileId()).isNotIn(oldIds);
            // Comparing the downloads of both ids per pair shows the copy has the same content,
            // not only a new record.
            assertThat(download(pair.getFreshFileId())).isEqualTo(download(pair.getOldFileId()));
        }
    }
}
