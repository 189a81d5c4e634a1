/** Stand-in for the platform's old→new id pairs of a document file copy. */
package com.zalmevel.eteams.file.client.param.doccopyfile;

import java.io.Serializable;

import lombok.Data;

public class DocCopyFileDto {

    @Data
    public static class FileDto implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long oldFileId;
        private Long freshFileId;
    }
}
