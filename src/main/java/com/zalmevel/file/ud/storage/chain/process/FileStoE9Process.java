/*
 * Rewrites relative paths that carry the E9 marker: when the storage URL on the shared parameter
 * contains e9path_, the part after the marker becomes the new storage URL and the root directory
 * on the rule match is emptied, so later steps read the path as already relative.
 */
package com.zalmevel.file.ud.storage.chain.process;

import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.storage.chain.process.inter.FileSDKAbsStorageProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * [ud]兼容E9文件存储记录
 */
@Component
public class FileStoE9Process extends FileSDKAbsStorageProcess {

    /** E9相对路径标识 */
    public static final String e9UrlKey = "e9path_";

    @Override
    public FileWeaResult<FileStoProcessDto> doProcess(FileStoProcessParam stoProcessParam) {
        //相对路径
        String storageUrl = stoProcessParam.getStorageUrl();
        //已存在相对路径时，默认匹配规则
        StoRuleMatchDto stoRuleMatchDto = Optional.ofNullable(stoProcessParam.getStoRuleMatchDto()).orElse(new StoRuleMatchDto());
        //e9时相对路径串处理
        if (StringUtils.isNotBlank(storageUrl) && storageUrl.contains(e9UrlKey)) {
            // split treats the marker as a regular expression; "a/e9path_b/c.txt" gives ["a/",
            // "b/c.txt"] and "b/c.txt" is kept. With two markers only the middle piece survives,
            // and a URL ending with the marker leaves one element, so index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] storageUrlArray = storageUrl.split(e9UrlKey);
            //兼容处理
            stoRuleMatchDto.setStorageAbsolutePath("");
            stoProcessParam.setStorageUrl(storageUrlArray[1]);//已是相对路径
        }
        //返回
        FileStoProcessDto stoProcessDto = new FileStoProcessDto();
        // The result is empty; this step works only through changes to the shared parameter.
        return FileWeaResult.success(stoProcessDto);
    }

}
