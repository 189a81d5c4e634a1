package com.zalmevel.file.ud.api;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.ImageFile;
import com.zalmevel.eteams.file.client.param.FileInfoParam;
import com.zalmevel.file.ud.dto.ImageInfoDto;

import java.util.List;
import java.util.Map;

public interface WeaFileApiService {

    /**
     *  根据文件id批量获取图片信息
     * @param fileIds 文件id
     * @return 图片信息
     */
    WeaResult<Map<Long, ImageFile>> getImageFile(List<Long> fileIds);

    /**
     * 根据文件id批量获取信息信息
     * @param fileIds 文件id
     * @param fileInfoParam 文件信息返回参数
     * @return 文件信息
     */
    WeaResult<Map<Long, FileObj>> getFileObjsByParam(List<Long> fileIds, FileInfoParam fileInfoParam);

    /**
     * 根据文件id获取图片信息
     * @param fileId 文件id
     * @return 图片信息
     */
    WeaResult<ImageInfoDto> getImageInfoByFileId(Long fileId, String authorization);

    /**
     * 获取文件属性
     * @param fileId
     * @return
     */
    WeaResult<JSONObject> getFileAttribute(Long fileId);
}
