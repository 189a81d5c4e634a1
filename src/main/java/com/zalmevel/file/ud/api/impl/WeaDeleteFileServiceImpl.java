/*
 * Deletes stored content in four ways: by storage path list, by file id list, static resources,
 * and temporary folders. Path deletion validates every entry and splits each at its last slash
 * into a directory part and an object name. It then turns each path into one delete request built
 * from a single storage rule match and hands the batch to FileCommonStorageManager. Id deletion
 * gets its storage requests from fileRpc and maps the results the same way. Folder deletion
 * confines the target to a weaTempFiles directory, optionally under the instance path, and checks
 * it against a regex before deleting.
 */
package com.zalmevel.file.ud.api.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.zalmevel.file.ud.api.WeaDeleteFileService;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.DeleteFileDto;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.rpc.storage.match.FileStoRuleMatchClient;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WeaDeleteFileServiceImpl implements WeaDeleteFileService {
    private static final Logger logger = LoggerFactory.getLogger(WeaDeleteFileServiceImpl.class);

    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    @Autowired
    private FileRpc fileRpc;

    /**
     * Resolves storage configuration; used for both path-list and folder deletion.
     */
    @RpcReference
    private FileStoRuleMatchClient fileStoRuleMatchClient;


    /**
     * 根据 urlList 批量删除存储
     *
     * @param urlList 文件存储路径
     * @return WeaApiResult<List<DeleteFileDto>> 存储删除结果
     */
    @Override
    public WeaApiResult<List<DeleteFileDto>> deleteFileByUrlList(List<String> urlList) {
        if (CollectionUtils.isEmpty(urlList)) {
            return WeaApiResult.fail(2589, "urlList is empty");
        }

        // Every entry is validated before anything is deleted, so one entry without a slash or
        // with a ".." segment rejects the whole batch.
        for (String url : urlList) {
            if (hasParentSegment(url) || !StringUtils.contains(url, "/")) {
                return WeaApiResult.fail(2589, "urlList contains invalid url: " + url);
            }
        }

        List<DeleteFileDto> fileDtos = new ArrayList<>();

        // 处理 url {
        //      "url": "",
        //      "tenantKey": ""
        // }
        List<Map<String, String>> fileUrlTenantKeys = urlList.stream().map(url -> {
            Map<String, String> urlMap = new HashMap<>();
            // E.g. "t1/weaTempFiles/abc.png" gives url "abc.png" and tenantKey "t1/weaTempFiles".
            String weaUrl = url.substring(url.lastIndexOf("/") + 1);
            String tenantKey = url.substring(0, url.lastIndexOf("/"));
            urlMap.put("url", weaUrl);
            urlMap.put("tenantKey", tenantKey);
            return urlMap;
        }).collect(Collectors.toList());


        List<FileKeyParam> fileKeyParams = storeOnDelete(fileUrlTenantKeys);
        // 组装新的返回对象
        if (CollectionUtils.isNotEmpty(fileKeyParams)) {
            for (FileKeyParam fileKeyParam : fileKeyParams) {
                // Error info and the url set are serialized to JSON strings; fileKey carries the
                // storage absolute path.
                DeleteFileDto deleteFileDto = new DeleteFileDto(fileKeyParam.getObjFileKey(), fileKeyParam.isDeleteFlag());
                deleteFileDto.setDeleteMsg(JSON.toJSONString(fileKeyParam.getErrorInfo()));
                deleteFileDto.setFileKey(fileKeyParam.getStorageAbsolutePath());
                deleteFileDto.setUrl(JSON.toJSONString(fileKeyParam.getUrlSet()));
                fileDtos.add(deleteFileDto);
            }
        }

        // Success is returned even if individual deletions failed; each item's flag reports its
        // own outcome.
        return WeaApiResult.success(fileDtos);
    }

    /**
     * 批量删除静态资源
     *
     * @param staticResourceDLParamList 需要删除静态资源列表
     * @return WeaApiResult<Map<FileStoStaticResourceDLParam, String>> key: 删除元素，value: 错误信息。key不存在代表删除成功
     */
    @Override
    public WeaApiResult<Map<FileStoStaticResourceDLParam, String>> batchDlStaticResource(List<FileStoStaticResourceDLParam> staticResourceDLParamList, String tenantKey) {
        Map<FileStoStaticResourceDLParam, String> dlFailedMap = fileCommonStorageManager.deleteStaticResource(staticResourceDLParamList, tenantKey);
        // A null result from the manager becomes an empty map, so callers always receive a map.
        dlFailedMap = Optional.ofNullable(dlFailedMap).orElse(Maps.newHashMapWithExpectedSize(0));

        return WeaApiResult.success(dlFailedMap);
    }




    /**
     * 根据 fileIdList 批量删除存储
     *
     * @param fileIdList 文件id
     * @return WeaApiResult<List<DeleteFileDto>>
     */
    @Override
    public WeaApiResult<List<DeleteFileDto>> deleteFileByFileIdList(List<Long> fileIdList) {
        if (CollectionUtils.isEmpty(fileIdList)) {
            // An empty id list succeeds with no data, whereas an empty url list fails.
            return WeaApiResult.success();
        }

        // fileIdList 超过 1000 条错误提示
        if (fileIdList.size() > 1000) {
            return  WeaApiResult.fail(258974, "fileIdList more than 1000");
        }

        List<StorageParam> storageParamList = fileRpc.deleteFileGetStorage(fileIdList);

        List<FileKeyParam> fileKeyParams = fileCommonStorageManager.batchDeleteFile(storageParamList);

        List<DeleteFileDto> fileDtos = new ArrayList<>();
        // 组装新的返回对象
        if (CollectionUtils.isNotEmpty(fileKeyParams)) {
            // Same result mapping as deleteFileByUrlList.
            for (FileKeyParam fileKeyParam : fileKeyParams) {
                DeleteFileDto deleteFileDto = new DeleteFileDto(fileKeyParam.getObjFileKey(), fileKeyParam.isDeleteFlag());
                deleteFileDto.setDeleteMsg(JSON.toJSONString(fileKeyParam.getErrorInfo()));
                deleteFileDto.setFileKey(fileKeyParam.getStorageAbsolutePath());
                deleteFileDto.setUrl(JSON.toJSONString(fileKeyParam.getUrlSet()));
                fileDtos.add(deleteFileDto);
            }
        }

        return WeaApiResult.success(fileDtos);
    }

    @Override
    public WeaApiResult<DeleteFileDto> deleteFolder(String folderPath, Map<String, Object> deleteParam) {
        if (StringUtils.isBlank(folderPath)) {
            return WeaApiResult.fail(7404, "folderPath is blank");
        }
        // folderPath == "/" || folderPath == "//" 处理一下
        if (Objects.equals(folderPath, "/") || Objects.equals(folderPath ,"//")) {
            return WeaApiResult.fail(7404, "folderPath is invalid folderPath=" + folderPath);
        }
        // 转换小写，安全校验准备
        folderPath = folderPath.toLowerCase();

        // The folder is always placed under weatempfiles; StorageUtils.processEndPointSlash joins
        // the two parts.
        String path = "weaTempFiles".toLowerCase() + StorageUtils.processEndPointSlash(folderPath);

        StoRuleMatchParam stoRuleMatchParam = (StoRuleMatchParam) new StoRuleMatchParam.ExactMatchBuilder().setStorageUrl("").setTenantKey("").build();
        StoRuleMatchDto match = fileStoRuleMatchClient.exactMatch(stoRuleMatchParam);

        // 存在实例路径时拼接为前缀
        if (StringUtils.isNotBlank(match.getStorageConfigInfo().getInstancePath())) {
            path = match.getStorageConfigInfo().getInstancePath() + StorageUtils.processEndPointSlash(path);
        }

        boolean flag = folderPathCheck(path);

        // 安全校验，防止删除非法文件
        if (!flag) {
            throw new IllegalArgumentException("folderPath Illegal: " + folderPath);
        }

        StorageParam.DeleteBuilder deleteBuilder = new StorageParam.DeleteBuilder(match.getStorageConfigInfo());
        StorageParam storageParam = deleteBuilder.build();

        storageParam.setFileStorage(match.getFileStorage());
        storageParam.setStorageAbsolutePath(path);
        // Status is reported true whenever deleteFolderByPath returns without throwing.
        fileCommonStorageManager.deleteFolderByPath(storageParam);
        DeleteFileDto deleteFileDto = new DeleteFileDto();
        deleteFileDto.setStatus(true);
        return WeaApiResult.success(deleteFileDto);
    }

    /**
     * 存储删除
     *
     * @param fileUrlTenantKeys 需要删除文件的url
     * @return List<FileKeyParam>
     */
    private List<FileKeyParam> storeOnDelete(List<Map<String, String>> fileUrlTenantKeys) {
        // Returns null on empty input; the caller tolerates this through its isNotEmpty check.
        if (CollectionUtils.isEmpty(fileUrlTenantKeys)) {
            return null;
        }

        // A single rule match is shared by all entries in the batch.
        StoRuleMatchParam stoRuleMatchParam = (StoRuleMatchParam) new StoRuleMatchParam.ExactMatchBuilder().setStorageUrl("").setTenantKey("").build();
        StoRuleMatchDto match = fileStoRuleMatchClient.exactMatch(stoRuleMatchParam);

        // 处理数据为 storageParamList[]
        List<StorageParam> storageParamList = new ArrayList<>();
        for (Map<String, String> mapUrl : fileUrlTenantKeys) {
            String weaUel = mapUrl.get("url");
            String tenantKey = mapUrl.get("tenantKey");

            StorageParam.DeleteBuilder deleteBuilder = new StorageParam.DeleteBuilder(match.getStorageConfigInfo());
            StorageParam storageParam = deleteBuilder.build();

            storageParam.setFileStorage(match.getFileStorage());

            FileKeyParam fileKeyParam = new FileKeyParam();
            // Only for local storage, and only when the directory part contains weaTempFiles in
            // any case, is it prefixed with the matched storage root.
            if (Objects.equals(match.getFileStorage().getStorageKey(), FileStorage.LOCAL_STORE.getStorageKey()) && StringUtils.containsIgnoreCase(tenantKey, "weaTempFiles")) {
                tenantKey = match.getStorageAbsolutePath() + StorageUtils.processEndPointSlash(tenantKey);
            }
            fileKeyParam.setStorageAbsolutePath(StorageUtils.processEndPointSlash(tenantKey));

            // Each path becomes its own StorageParam with one FileKeyParam holding one name, so
            // results come back one per path.
            Set<String> urlSet = new HashSet<>();
            urlSet.add(weaUel);
            fileKeyParam.setUrlSet(urlSet);

            List<FileKeyParam> fileKeyParamList = new ArrayList<>();
            fileKeyParamList.add(fileKeyParam);

            storageParam.setFileKeyParamList(fileKeyParamList);

            storageParamList.add(storageParam);
        }

        return fileCommonStorageManager.batchDeleteFile(storageParamList);
    }

    /**
     * 判断路径中是否存在上级目录跳转.
     *
     * @param url 路径
     * @return 存在 ".." 路径段时返回 true
     */
    private boolean hasParentSegment(String url) {
        // A null url returns false here, but the missing-slash check in the caller still rejects
        // it.
        if (url == null) {
            return false;
        }
        // Splits on both forward and back slashes and trims each segment; e.g. "a\\ .. \\b" is
        // true, while "a..b/c" is false because no segment is exactly "..".
        for (String segment : url.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验路径在 weaTempFiles 目录的下面.
     *
     * @param folderPath 路径
     * @return 校验结果
     */
    private boolean folderPathCheck(String folderPath) {
        if (StringUtils.isBlank(folderPath)) {
            return false;
        }
        // 拒绝上级目录跳转
        if (folderPath.contains("..")) {
            return false;
        }
        // 转换小写
        folderPath = folderPath.toLowerCase();
        String weaTempFilesPath = "weaTempFiles".toLowerCase();
        // weatempfiles must be the first segment or follow a slash, and at least one character
        // must come after it. E.g. "weatempfiles/x" and "inst/weatempfiles/x" match, while
        // "weatempfiles/" and "myweatempfiles/x" do not.
        String regexPath = "(?:.*/" + weaTempFilesPath + "/|" + weaTempFilesPath + "/).+";
        return folderPath.matches(regexPath);
    }
}
