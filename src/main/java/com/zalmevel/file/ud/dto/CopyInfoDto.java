/*
 * Serializable holder for a list of DocCopyFileDto.FileDto entries, read and written through a
 * plain getter and setter.
 */
package com.zalmevel.file.ud.dto;

import com.zalmevel.eteams.file.client.param.doccopyfile.DocCopyFileDto;

import java.io.Serializable;
import java.util.List;

public class CopyInfoDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 7095377296963746212L;
    /**
     * key代表老的，value代表新的
     */
    private List<DocCopyFileDto.FileDto> oldAndFreshFileIdList;


    public List<DocCopyFileDto.FileDto> getOldAndFreshFileIdList() {
        return oldAndFreshFileIdList;
    }

    public void setOldAndFreshFileIdList(List<DocCopyFileDto.FileDto> oldAndFreshFileIdList) {
        this.oldAndFreshFileIdList = oldAndFreshFileIdList;
    }
}
