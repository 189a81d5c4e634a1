/*
 * Uploads content that arrives as bytes, local files, input streams, URLs, converted text or
 * base64. Every form except bytes is first turned into a local file and passed to the File
 * overload. The uploadLocalFile and reUploadLocalFile methods resolve an employee (checkUpload or
 * checkReUpload), store the content through fileStorageManager.storeFile, then record metadata
 * through fileRpc and return the resulting FileObj. The uploadFile methods only store raw content
 * for a tenant key that validateTenantKey accepts. The caller's param object is mutated along the
 * way (size, simpleEmployee, name, url, storeResults), so those values are visible to the caller
 * afterwards.
 */
package com.zalmevel.file.ud.api.impl;

import cn.hutool.core.io.FileUtil;

import com.google.common.collect.Maps;
import com.qcloud.cos.utils.Jackson;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.file.ud.check.FileUploadValidCheck;
import com.zalmevel.file.ud.dto.StoreHandelInfo;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.utils.FileStreamUtils;
import com.zalmevel.file.ud.utils.WeaFileUtil;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.teams.api.cache.TenantCacheContext;
import com.zalmevel.teams.api.tenant.TenantImpl;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("uploadFileServiceApi")
public class FileUploadServiceImpl implements FileUploadService {

    private static final Logger logger = LoggerFactory.getLogger(FileUploadServiceImpl.class);

    @Autowired
    private WeaUserUtil weaUserUtil;
    @Autowired
    private FileCommonStorageManager fileStorageManager;
    @Autowired
    private FileUploadValidCheck fileUploadValidCheck;
    @Autowired
    private FileRpc fileRpc;
    /**
     * This field has the same name as its type. Java resolves the bare identifier to this
     * variable, so TenantCacheContext.loadCacheTenant in validateTenantKey calls the injected
     * instance, not a static method.
     */
    @Autowired
    private TenantCacheContext TenantCacheContext;


    /**
     * The byte overload is also the target of uploadLocalFileWithBase64. Unlike the File overload
     * it does not run checkContentType, so a blank contentType reaches the RPC save unchanged.
     */
    @Override
    public FileObj uploadLocalFile(byte[] file, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {


        if (file == null || file.length == 0) {
            throw new IllegalArgumentException("file is null or size is 0");
        }
        // The tenant key is read before checkUpload so that a caller-supplied key can later
        // replace whatever tenant the resolved employee carries.
        String tenantKey = remoteUploadParam.getTenantKey();
        logger.info("统一上传 RPC 接口 remoteUpload 请求参数：employeeId={}，remoteUploadParam={}", employeeId, remoteUploadParam.toString());
        // The size is put on the param before checkUpload, so it is already present when
        // fileUploadValidCheck receives the param.
        remoteUploadParam.setSize((long) file.length);
        //检测文件合法性
        SimpleEmployee simpleEmployee = checkUpload(employeeId, remoteUploadParam);

        // checkUpload has already required a non-blank tenant key on the employee. This only
        // overrides that key when the caller gave one explicitly.
        if (StringUtils.isNotBlank(tenantKey)) {
            simpleEmployee.setTenantKey(tenantKey);
        }
        // Storing the employee on the param makes it travel with the param into the RPC save. A
        // later checkUpload with a null employeeId would also pick it up first.
        remoteUploadParam.setSimpleEmployee(simpleEmployee);

        // 1.存储文件
        StoreResults storeResults = fileStorageManager.storeFile(file, new StoreHandelInfo(simpleEmployee, remoteUploadParam));
        // 2.保存文件数据
        return getFileObj(simpleEmployee, contentType, remoteUploadParam, storeResults);
    }

    /**
     * The stream, URL and text overloads all end here. The path must point to an existing regular
     * file; a directory is rejected.
     */
    @Override
    public FileObj uploadLocalFile(File file, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new IllegalArgumentException("file is null or not exists");
        }
        if (remoteUploadParam == null) {
            throw new RuntimeException("remoteUploadParam is null");
        }

        logger.info("统一上传 RPC 接口 remoteUpload 请求参数：employeeId={}，remoteUploadParam={}", employeeId, remoteUploadParam.toString());
        remoteUploadParam.setSize(file.length());
        // The content type is inferred from the param name, not from the file's own name, and this
        // happens before checkUpload may rewrite that name on Windows. MimetypesFileTypeMap falls
        // back to application/octet-stream for an unknown extension.
        contentType = checkContentType(contentType, remoteUploadParam.getName());

        SimpleEmployee simpleEmployee = checkUpload(employeeId, remoteUploadParam);
        remoteUploadParam.setSimpleEmployee(simpleEmployee);

        StoreResults storeResults;
        //windows系统下文件名含特殊字符时，先复制为临时文件再上传
        if (WeaFileUtil.isWindows() && WeaFileUtil.containsSpecialChar(file.getName())) {
            File temp = null;
            try (InputStream in = new FileInputStream(file);){
                temp = getStreamFile(in);
                // 1.存储文件
                storeResults = fileStorageManager.storeFile(temp, new StoreHandelInfo(simpleEmployee, remoteUploadParam));
            }catch (Exception e){
                logger.error("uploadLocalFile failed", e);
                // Any failure while copying or storing is wrapped in a plain RuntimeException. The
                // underlying exception appears only in the log above.
                throw new RuntimeException("uploadLocalFile failed");
            }finally {
                FileUtil.del(temp);
            }
        } else {
            // 1.存储文件
            storeResults = fileStorageManager.storeFile(file, new StoreHandelInfo(simpleEmployee, remoteUploadParam));
        }

        // 2.保存文件数据
        return getFileObj(simpleEmployee, contentType, remoteUploadParam, storeResults);
    }

    /**
     * The stream is copied to a temp file, and getStreamFile closes the stream. The File overload
     * then does the upload, and the temp file is deleted whether it succeeds or throws.
     */
    @Override
    public FileObj uploadLocalFile(InputStream inputStream, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream is null");
        }
        File temp = null;
        try {
            temp = getStreamFile(inputStream);
            return uploadLocalFile(temp, employeeId, contentType, remoteUploadParam);
        } finally {
            FileUtil.del(temp);
        }
    }

    /**
     * The remote content is downloaded to a local file and uploaded like any File. The downloaded
     * file is removed in finally. The request is logged before loadUrl is checked.
     */
    @Override
    public FileObj uploadLocalFile(String loadUrl, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        logger.info("统一上传 RPC 接口 reUploadLocalFile 请求参数：loadUrl={},employeeId={}，remoteUploadParam={}", loadUrl, employeeId, remoteUploadParam.toString());
        if (StringUtils.isBlank(loadUrl)) {
            throw new IllegalArgumentException("loadUrl 不能为空");
        }
        File file = null;
        try {
            file = FileStreamUtils.loadUrlToFile(loadUrl);
            return uploadLocalFile(file, employeeId, contentType, remoteUploadParam);
        } finally {
            FileUtil.del(file);
        }
    }

    /**
     * The name is required because convertFile uses it to build the file from the text. The File
     * overload also uses it to infer the content type.
     */
    @Override
    public FileObj convertFileUploadWithText(String text, String convertType, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        if (StringUtils.isBlank(text)) {
            throw new IllegalArgumentException("text 不能为空");
        }
        if (StringUtils.isBlank(convertType)) {
            throw new IllegalArgumentException("convertType 不能为空");
        }
        if (StringUtils.isBlank(remoteUploadParam.getName())) {
            throw new IllegalArgumentException("name 不能为空");
        }

        // The converted file is created outside the try, so if convertFile throws there is nothing
        // for the finally block to delete.
        File file = FileStreamUtils.convertFile(remoteUploadParam.getName(), text, convertType);
        try {
            return uploadLocalFile(file, employeeId, contentType, remoteUploadParam);
        } finally {
            FileUtil.del(file);
        }
    }

    /**
     * The decoded bytes go through the byte overload, which rejects an empty result with the same
     * "size is 0" error as direct byte uploads.
     */
    @Override
    public FileObj uploadLocalFileWithBase64(String base64Url, Long employeeId, String contentType, RemoteUploadParam remoteUploadParam) {
        if (StringUtils.isBlank(base64Url)) {
            throw new IllegalArgumentException("base64Url 不能为空");
        }

        byte[] data = FileStreamUtils.base64ToByte(base64Url);
        return uploadLocalFile(data, employeeId, contentType, remoteUploadParam);
    }

    /**
     * The re-upload path uses checkReUpload, which does not require a tenant key on the employee
     * or rewrite the name. It has no empty-array check and no tenant override, and it saves
     * through remoteReUploadSaveData.
     */
    @Override
    public FileObj reUploadLocalFile(byte[] file, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam) {
        logger.info("统一重新上传 RPC 接口 reUploadLocalFile 请求参数：employeeId={}，remoteUploadParam={}", employeeId, remoteReUploadParam.toString());
        remoteReUploadParam.setSize((long) file.length);

        // 1.校验和组装参数
        SimpleEmployee simpleEmployee = checkReUpload(employeeId, remoteReUploadParam);

        // 2.存储文件
        StoreResults storeResults = fileStorageManager.storeFile(file, new StoreHandelInfo(simpleEmployee, remoteReUploadParam));

        // 3.保存文件数据
        return getFileObjForReUpload(simpleEmployee, contentType, remoteReUploadParam, storeResults);
    }

    /**
     * Same shape as the File upload: the content type is inferred when blank, and the size is set
     * before validation so fileReUploadCheck sees it on the param.
     */
    @Override
    public FileObj reUploadLocalFile(File file, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam) {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new IllegalArgumentException("file is null or not exists");
        }
        contentType = checkContentType(contentType, remoteReUploadParam.getName());

        // 1.校验和组装参数
        remoteReUploadParam.setSize(file.length());
        SimpleEmployee simpleEmployee = checkReUpload(employeeId, remoteReUploadParam);

        // 2.存储文件
        StoreResults storeResults = fileStorageManager.storeFile(file, new StoreHandelInfo(simpleEmployee, remoteReUploadParam));

        // 3.保存文件数据
        return getFileObjForReUpload(simpleEmployee, contentType, remoteReUploadParam, storeResults);
    }

    @Override
    public FileObj reUploadLocalFile(InputStream inputStream, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam) {
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream is null");
        }

        // getStreamFile runs outside the try because on failure it deletes its own partial temp
        // file before throwing.
        File temp = getStreamFile(inputStream);
        try {
            return reUploadLocalFile(temp, employeeId, contentType, remoteReUploadParam);
        } finally {
            FileUtil.del(temp);
        }
    }

    /**
     * Downloads to a local file, re-uploads it through the File overload, and deletes the download
     * in finally.
     */
    @Override
    public FileObj reUploadLocalFile(String loadUrl, Long employeeId, String contentType, RemoteReUploadParam remoteReUploadParam) {
        if (StringUtils.isBlank(loadUrl)) {
            throw new IllegalArgumentException("loadUrl 不能为空");
        }

        File data = FileStreamUtils.loadUrlToFile(loadUrl);

        try {
            return reUploadLocalFile(data, employeeId, contentType, remoteReUploadParam);
        } finally {
            FileUtil.del(data);
        }
    }


    /**
     * This family skips employee resolution and the metadata RPC, and returns only the string
     * produced by the storage manager. The tenant key must be non-blank and must pass
     * validateTenantKey. A non-blank url on the param is passed as an extra argument; otherwise
     * the two-argument storage call is used.
     */
    @Override
    public String uploadFile(byte[] file, RemoteUploadParam remoteUploadParam) {
        logger.info("统一上传 RPC 接口 uploadFile 请求参数：remoteUploadParam={}", remoteUploadParam.toString());
        if (file == null || file.length == 0) {
            throw new IllegalArgumentException("file is null or size is 0");
        }
        if (ObjectUtils.isEmpty(remoteUploadParam) || StringUtils.isBlank(remoteUploadParam.getTenantKey())) {
            throw new IllegalArgumentException("tenantKey is null");
        }
        validateTenantKey(remoteUploadParam.getTenantKey());
        if (StringUtils.isNotBlank(remoteUploadParam.getUrl())) {
            return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey(), remoteUploadParam.getUrl());
        }
        return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey());
    }

    @Override
    public String uploadFile(File file, RemoteUploadParam remoteUploadParam) {
        logger.info("统一上传 RPC 接口 uploadFile 请求参数：remoteUploadParam={}", remoteUploadParam.toString());
        // File.length() returns 0 for a path that does not exist, so a missing file also fails
        // this check.
        if (file == null || file.length() == 0) {
            throw new IllegalArgumentException("file is null or size is 0");
        }
        if (ObjectUtils.isEmpty(remoteUploadParam) || StringUtils.isBlank(remoteUploadParam.getTenantKey())) {
            throw new IllegalArgumentException("tenantKey is null");
        }
        validateTenantKey(remoteUploadParam.getTenantKey());

        if (StringUtils.isNotBlank(remoteUploadParam.getUrl())) {
            return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey(), remoteUploadParam.getUrl());
        }

        return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey());
    }

    @Override
    public String uploadFile(InputStream inputStream, RemoteUploadParam remoteUploadParam) {
        logger.info("统一上传 RPC 接口 uploadFile 请求参数：remoteUploadParam={}", remoteUploadParam.toString());
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream is null");
        }

        if (ObjectUtils.isEmpty(remoteUploadParam) || StringUtils.isBlank(remoteUploadParam.getTenantKey())) {
            throw new IllegalArgumentException("tenantKey is null");
        }
        validateTenantKey(remoteUploadParam.getTenantKey());

        // The stream is copied only after the tenant checks pass. If they throw, the stream is
        // neither read nor closed here, and the caller still owns it.
        File temp = getStreamFile(inputStream);
        try {
            if (StringUtils.isNotBlank(remoteUploadParam.getUrl())) {
                return fileStorageManager.uploadFile(temp, remoteUploadParam.getTenantKey(), remoteUploadParam.getUrl());
            }

            return fileStorageManager.uploadFile(temp, remoteUploadParam.getTenantKey());
        } finally {
            FileUtil.del(temp);
        }
    }

    @Override
    public String uploadFile(String loadUrl, RemoteUploadParam remoteUploadParam) {
        logger.info("统一上传 RPC 接口 uploadFile 请求参数：remoteUploadParam={}", remoteUploadParam.toString());
        // 下载地址为空
        if (StringUtils.isBlank(loadUrl)) {
            throw new IllegalArgumentException("loadUrl is null");
        }
        if (ObjectUtils.isEmpty(remoteUploadParam) || StringUtils.isBlank(remoteUploadParam.getTenantKey())) {
            throw new IllegalArgumentException("tenantKey is null");
        }
        validateTenantKey(remoteUploadParam.getTenantKey());

        // The download happens only after tenant validation, so an unknown tenant key never
        // triggers a fetch.
        File file = FileStreamUtils.loadUrlToFile(loadUrl);

        try {
            if (StringUtils.isNotBlank(remoteUploadParam.getUrl())) {
                return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey(), remoteUploadParam.getUrl());
            }

            return fileStorageManager.uploadFile(file, remoteUploadParam.getTenantKey());
        } finally {
            FileUtil.del(file);
        }
    }


    /**
     * The two-argument forms pass a fresh default UploadParam. Every variant returns a DTO with
     * only its url set.
     */
    @Override
    public UploadBatchDto saveTempFile(File file, String tenantKey) {
        String filePath = fileStorageManager.uploadStoreTempFile(file, tenantKey, new UploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setUrl(filePath);
        return uploadBatchDto;
    }

    @Override
    public UploadBatchDto saveTempFile(byte[] file, String tenantKey) {
        String filePath = fileStorageManager.uploadStoreTempFile(file, tenantKey, new UploadParam());
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setUrl(filePath);
        return uploadBatchDto;
    }

    @Override
    public UploadBatchDto saveTempFile(File file, String tenantKey, UploadParam uploadParam) {
        String filePath = fileStorageManager.uploadStoreTempFile(file, tenantKey, uploadParam);
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setUrl(filePath);
        return uploadBatchDto;
    }

    @Override
    public UploadBatchDto saveTempFile(byte[] file, String tenantKey, UploadParam uploadParam) {
        String filePath = fileStorageManager.uploadStoreTempFile(file, tenantKey, uploadParam);
        UploadBatchDto uploadBatchDto = new UploadBatchDto();
        uploadBatchDto.setUrl(filePath);
        return uploadBatchDto;
    }

    @Override
    public void uploadStaticResource(String tenantKey, Map<ResourceUploadParam, byte[]> staticResourceMap) {
        // A null map is treated as empty. The limit is counted in entries, so 20 resources pass
        // and 21 are rejected before any storage call. The tenant key is not validated here.
        staticResourceMap = Optional.ofNullable(staticResourceMap).orElse(Maps.newHashMapWithExpectedSize(0));
        if (staticResourceMap.size() > 20) {
            throw new IllegalArgumentException("Maximum static resource count is 20");
        }
        fileStorageManager.uploadStaticResource(tenantKey, staticResourceMap);
    }

    //---------------------------内部方法------------------------------------------

    public SimpleEmployee checkUpload(Long employeeId, RemoteUploadParam remoteUploadParam) {
        //检查临时文件是否设置了有效时间
        if (remoteUploadParam.getTempFileFlag() != null && remoteUploadParam.getTempFileFlag() && remoteUploadParam.getTempFileTime() == null) {
            // A temp-file upload must carry an expiry time. The rule applies only when the flag is
            // Boolean.TRUE; a null or false flag skips it.
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(225967L, "对不起，临时文件需要设置有效时间，单位为小时"));
        }

        logger.info("根据 employeeId 获取获取用户信息 employeeId={}", employeeId);
        SimpleEmployee simpleEmployee = null;
        // Resolution order: look up an explicit employeeId; otherwise use an employee already on
        // the param; otherwise, with a tenant key, use the default public user relabelled with
        // that key. If none applies, simpleEmployee stays null and the call is rejected below.
        if (employeeId == null) {
            if (remoteUploadParam.getSimpleEmployee() != null) {
                simpleEmployee = remoteUploadParam.getSimpleEmployee();
            } else if (StringUtils.isNotBlank(remoteUploadParam.getTenantKey())) {
                // The object returned by getDefaultPublic is modified in place. checkReUpload
                // instead builds a fresh SimpleEmployee that only copies the public employee id.
                simpleEmployee = weaUserUtil.getDefaultPublic();
                simpleEmployee.setTenantKey(remoteUploadParam.getTenantKey());
                simpleEmployee.setUsername(SystemEnv.getHtmlLabelName(214770L, "sdk 只传租户key 的上传"));
            }
        } else {
            simpleEmployee = weaUserUtil.getSimpleEmployee(employeeId);
        }
        if (simpleEmployee == null) {
            throw new IllegalArgumentException("employeeId=" + employeeId + " ," + "use hrmCommonUtil.getSimpleEmployee() api can not found simpleEmployee");
        }
        logger.info("根据 employeeId 获取获取用户信息 simpleEmployee={}", Jackson.toJsonString(simpleEmployee));
        // 校验合法性(简单校验)
        fileUploadValidCheck.fileUploadCheck(simpleEmployee, remoteUploadParam);
        if (StringUtils.isBlank(simpleEmployee.getTenantKey())) {
            throw new RuntimeException("simpleEmployee.getTenantKey is null: " + simpleEmployee.getTenantKey());
        }

        // On Windows the stored name is passed through checkSpecialChar. This is why the File
        // overload also copies the physical file when its real name has special characters.
        if (WeaFileUtil.isWindows()) {
            remoteUploadParam.setName(WeaFileUtil.checkSpecialChar(remoteUploadParam.getName()));
        }

        return simpleEmployee;
    }


    //构建文件保存结果
    private FileObj getFileObj(SimpleEmployee simpleEmployee, String contentType, RemoteUploadParam remoteUploadParam, StoreResults storeResults) {
        // 保存文件数据
        remoteUploadParam.setUrl(storeResults.getFileUrl());
        // The storage URL and full StoreResults are written onto the param so the RPC save
        // receives the storage location together with the upload metadata.
        remoteUploadParam.setStoreResults(storeResults);
        return fileRpc.remoteUploadSaveData(simpleEmployee, contentType, remoteUploadParam);
    }

    //把输入流转成临时文件
    private File getStreamFile(InputStream inputStream) {
        File temp = null;
        try {
            // createTempFile uses the random UUID as prefix and "fileService.temp" as suffix in
            // the default temp directory, so concurrent calls get distinct files. The caller is
            // responsible for deleting the returned file.
            String uuid = UUID.randomUUID().toString();
            temp = File.createTempFile(uuid, "fileService.temp");
            FileUtils.copyInputStreamToFile(inputStream, temp);
        } catch (Exception e) {
            logger.error("文件流转临时文件失败", e);
            // A partially written temp file is deleted before rethrowing, so a failed conversion
            // leaves nothing behind.
            FileUtil.del(temp);
            throw new RuntimeException("文件流转临时文件失败: " + e.getMessage());
        } finally {
            // The stream is always closed here, on success and on failure. A close error is only
            // logged, so a completed copy is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    logger.error("关闭流错误：", e);
                }
            }
        }
        return temp;
    }

    // 重新上传保存文件
    private FileObj getFileObjForReUpload(SimpleEmployee simpleEmployee, String contentType, RemoteReUploadParam remoteReUploadParam, StoreResults storeResults) {
        // Same as getFileObj, but the metadata goes through the re-upload RPC.
        remoteReUploadParam.setUrl(storeResults.getFileUrl());
        remoteReUploadParam.setStoreResults(storeResults);
        return fileRpc.remoteReUploadSaveData(simpleEmployee, contentType, remoteReUploadParam);
    }

    //检查重新上传所需参数是否合法
    private SimpleEmployee checkReUpload(Long employeeId, RemoteReUploadParam remoteReUploadParam) {
        // The default public employee is fetched on every call, even when an employeeId is given.
        // Its employee id is only used for the tenant-key-only branch.
        SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();
        //检查临时文件是否设置了有效时间
        if (remoteReUploadParam.getTempFileFlag() != null && remoteReUploadParam.getTempFileFlag() && remoteReUploadParam.getTempFileTime() == null) {
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(225967L, "对不起，临时文件需要设置有效时间，单位为小时"));
        }

        logger.info("根据 employeeId 获取获取用户信息 employeeId={}", employeeId);
        SimpleEmployee simpleEmployee = null;
        //未传 employeeId 时，使用参数中的用户，或以公共用户的 employeeId 构建用户
        if (employeeId == null) {
            if (remoteReUploadParam.getSimpleEmployee() != null) {
                simpleEmployee = remoteReUploadParam.getSimpleEmployee();
            } else if (StringUtils.isNotBlank(remoteReUploadParam.getTenantKey())) {
                // The fallback employee is built with just an id, the tenant key and a label
                // username. Unlike checkUpload, no later step requires a tenant key or sanitizes
                // the name.
                simpleEmployee = new SimpleEmployee();
                simpleEmployee.setId(defaultPublic.getEmployeeId());
                simpleEmployee.setTenantKey(remoteReUploadParam.getTenantKey());
                simpleEmployee.setUsername(SystemEnv.getHtmlLabelName(214770L, "sdk 只传租户key 的上传"));
            }
        } else {
            simpleEmployee = weaUserUtil.getSimpleEmployee(employeeId);
        }
        if (simpleEmployee == null) {
            throw new IllegalArgumentException("employeeId: " + employeeId + " ,can not found simpleEmployee");
        }
        logger.info("根据 employeeId 获取获取用户信息 simpleEmployee={}", Jackson.toJsonString(simpleEmployee));
        // 校验合法性(简单校验)
        fileUploadValidCheck.fileReUploadCheck(simpleEmployee, remoteReUploadParam);
        return simpleEmployee;
    }

    private String checkContentType(String contentType, String name) {
        //判断文件类型
        if (StringUtils.isBlank(contentType)) {
            // A name is required only when no content type was given. An explicit contentType is
            // returned untouched, even if the name is blank.
            if(StringUtils.isBlank(name)){
                throw new IllegalArgumentException("文件名不能为空");
            }

            // The name is rejected when FileStreamUtils.getFileExtName returns null for it.
            // Otherwise the MIME type is looked up from the name.
            if (FileStreamUtils.getFileExtName(name) != null){
                MimetypesFileTypeMap mimetypesFileTypeMap = new MimetypesFileTypeMap();
                contentType = mimetypesFileTypeMap.getContentType(name);
            }else{
                throw new IllegalArgumentException("文件扩展名不正确");
            }
        }
        return contentType;
    }

    /**
     * 校验租户key
     */
    public void validateTenantKey(String tenantKey) {
        //特殊租户key，不做校验
        if ("all_teams".equalsIgnoreCase(tenantKey)) {
            // "all_teams" and "public" are accepted in any letter case (for example "PUBLIC")
            // without a cache lookup.
            return;
        }
        if ("public".equalsIgnoreCase(tenantKey)) {
            return;
        }

        // Any other key must resolve through the tenant cache. A null result makes
        // ObjectUtils.isEmpty true and rejects the key.
        TenantImpl tenant = TenantCacheContext.loadCacheTenant(tenantKey);
        if (ObjectUtils.isEmpty(tenant)) {
            logger.info("该租户key {} 不是真实租户key，请传递真实租户key", tenantKey);
            throw new IllegalArgumentException("tenantKey is not exist");
        }
    }
}
