/* Stand-in for the platform's storage engine: objects are files named by their url in the request's folder under
 * stubs.storage-root; remembers each url's folder and signs the download links LocalStorageController serves. */
package com.zalmevel.stubs.storage;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import com.zalmevel.teams.storage.StorageManagerService;
import com.zalmevel.teams.storage.common.ResponseHeaderSettings;
import com.zalmevel.teams.storage.entity.FileKeyParam;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;
import com.zalmevel.teams.storage.entity.StorageParam;
import com.zalmevel.teams.storage.exception.FileStorageException;
import com.zalmevel.teams.storage.utils.OSSFilePo;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.stereotype.Service;

@Service
public class LocalStorageManagerService implements StorageManagerService {

    private final Path root;
    private final String host;
    /** url -> folder relative to the root */
    private final Map<String, String> index = new ConcurrentHashMap<>();
    private final byte[] signKey = RandomUtil.randomBytes(32);

    public LocalStorageManagerService(@Value("${stubs.storage-root}") String root,
                                      @Value("${local.download.IntranetHost:http://localhost:${server.port:8080}}") String host)
            throws IOException {
        this.root = Paths.get(root).toAbsolutePath().normalize();
        this.host = StringUtils.removeEnd(host, "/");
        Files.createDirectories(this.root);
    }

    public String getRoot() {
        return root.toString();
    }

    /** The folder (relative to the root) the url was last saved to, "" when unknown. */
    public String folderOf(String url) {
        return url == null ? "" : index.getOrDefault(url, "");
    }

    /** A path under the root: a path already under it is kept, any other is taken relative to it. */
    public Path resolve(String path) {
        String pathStr = StringUtils.defaultString(path);
        Path result = Paths.get(pathStr).normalize();
        if (!result.startsWith(root)) {
            result = root.resolve(StringUtils.stripStart(pathStr, "/\\")).normalize();
        }
        if (!result.startsWith(root)) {
            throw new FileStorageException("path outside the storage root: " + path, null);
        }
        return result;
    }

    /** The url whose object is the file, when the index knows it. */
    Optional<String> urlOf(Path file) {
        return index.entrySet().stream().filter(e -> object(e.getValue(), e.getKey()).equals(file)).map(Map.Entry::getKey).findFirst();
    }

    boolean verify(String signature, String key, long expires, String contentDisposition, String contentType) {
        return MessageDigest.isEqual(sign(key, expires, contentDisposition, contentType).getBytes(StandardCharsets.UTF_8),
                StringUtils.defaultString(signature).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String saveFile(StorageParam storageParam) {
        String url = StringUtils.defaultIfBlank(storageParam.getUrl(), IdUtil.simpleUUID());
        Path file = object(folder(storageParam), url);
        try (InputStream in = storageParam.getResource().getInputStream()) {
            Files.createDirectories(file.getParent());
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new FileStorageException("saveFile failed: " + url, e);
        }
        index.put(url, folderFor(url, file));
        return url;
    }

    @Override
    public OSSFilePo getFilePo(StorageParam storageParam) {
        OSSFilePo filePo = new OSSFilePo();
        try {
            filePo.setInputStream(new BufferedInputStream(Files.newInputStream(object(folder(storageParam), storageParam.getUrl()))));
        } catch (IOException e) {
            throw new FileStorageException("getFilePo failed: " + storageParam.getUrl(), e);
        }
        return filePo;
    }

    @Override
    public String generatePreSignedUrl(StorageParam storageParam) {
        return signedUrl(storageParam, storageParam.getExpiration().getTime());
    }

    @Override
    public String generatePreSignedUploadUrl(StorageParam storageParam) {
        throw new UnsupportedOperationException("the local storage stand-in takes uploads through saveFile only");
    }

    @Override
    public String generateAnonymousUrl(StorageParam storageParam) {
        return signedUrl(storageParam, Long.MAX_VALUE);
    }

    @Override
    public String simpleCopyFile(StorageParam storageParam) {
        String url = IdUtil.simpleUUID();
        Path file = object(storageParam.getDestStorageAbsolutePath(), url);
        try {
            Files.createDirectories(file.getParent());
            Files.copy(object(folder(storageParam), storageParam.getUrl()), file);
        } catch (IOException e) {
            throw new FileStorageException("simpleCopyFile failed: " + storageParam.getUrl(), e);
        }
        index.put(url, folderFor(url, file));
        return url;
    }

    @Override
    public int deleteFile(StorageParam storageParam) {
        return delete(storageParam.getUrl(), object(folder(storageParam), storageParam.getUrl())) ? 1 : 0;
    }

    @Override
    public List<FileKeyParam> batchDeleteFile(StorageParam storageParam) {
        List<FileKeyParam> result = new ArrayList<>();
        for (FileKeyParam fileKeyParam : storageParam.getFileKeyParamList()) {
            for (String url : fileKeyParam.getUrlSet()) {
                FileKeyParam deleted = new FileKeyParam();
                deleted.setObjFileKey(url);
                deleted.setStorageAbsolutePath(fileKeyParam.getStorageAbsolutePath());
                deleted.setUrlSet(Collections.singleton(url));
                try {
                    String folder = StringUtils.firstNonBlank(fileKeyParam.getStorageAbsolutePath(), folder(storageParam), folderOf(url));
                    deleted.setDeleteFlag(delete(url, object(folder, url)));
                    if (!deleted.isDeleteFlag()) {
                        deleted.setErrorInfo("object not found");
                    }
                } catch (RuntimeException e) {
                    deleted.setErrorInfo(e.getMessage());
                }
                result.add(deleted);
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> deleteFileFolder(StorageParam storageParam) {
        return Collections.singletonMap("deleteFlag", FileUtil.del(resolve(folder(storageParam)).toFile()));
    }

    @Override
    public Map<String, String> initiateMultipartUpload(StorageParam storageParam) {
        throw new UnsupportedOperationException("the local storage stand-in has no multipart upload");
    }

    @Override
    public Map<String, String> uploadPart(StorageParam storageParam) {
        throw new UnsupportedOperationException("the local storage stand-in has no multipart upload");
    }

    @Override
    public Map<String, String> completeMultipartUpload(StorageParam storageParam) {
        throw new UnsupportedOperationException("the local storage stand-in has no multipart upload");
    }

    @Override
    public boolean metadataExist(StorageParam storageParam) {
        return Files.isRegularFile(object(folder(storageParam), storageParam.getUrl()));
    }

    @Override
    public boolean isSameOriginStorage(StorageParam storageParam) {
        return Objects.equals(instancePath(storageParam.getStorageConfigInfo()), instancePath(storageParam.getDestStorageConfigInfo()));
    }

    private String instancePath(StorageConfigInfo storageConfigInfo) {
        return resolve(storageConfigInfo.getInstancePath()).toString();
    }

    /** The request's folder: its own, else the one of its storage configuration. */
    private static String folder(StorageParam storageParam) {
        return StringUtils.defaultIfBlank(storageParam.getStorageAbsolutePath(),
                Optional.ofNullable(storageParam.getStorageConfigInfo()).map(StorageConfigInfo::getStorageAbsolutePath).orElse(""));
    }

    private Path object(String folder, String url) {
        return resolve(StringUtils.defaultString(folder) + "/" + StringUtils.defaultString(url));
    }

    private boolean delete(String url, Path file) {
        try {
            boolean deleted = Files.deleteIfExists(file);
            index.remove(url, folderFor(url, file));
            return deleted;
        } catch (IOException e) {
            throw new FileStorageException("delete failed: " + url, e);
        }
    }

    /** Folder of the file relative to the root, with the url's own sub-folders left out. */
    private String folderFor(String url, Path file) {
        return StringUtils.removeEnd(FilenameUtils.separatorsToUnix(root.relativize(file).toString()), url);
    }

    /** Link to the object on the download endpoint, valid until expires (ms), with the response headers signed in. */
    private String signedUrl(StorageParam storageParam, long expires) {
        ResponseHeaderSettings headers = storageParam.getResponseHeaderSettings();
        String fileName = headers.getFileName();
        String key = FilenameUtils.separatorsToUnix(root.relativize(object(folder(storageParam), storageParam.getUrl())).toString());
        String contentDisposition = StringUtils.defaultIfBlank(headers.getContentDisposition(),
                fileName == null ? "" : "attachment;filename=" + StorageUtils.commonEncode(fileName));
        String contentType = StringUtils.defaultIfBlank(headers.getContentType(),
                MediaTypeFactory.getMediaType(StringUtils.defaultString(fileName)).map(MediaType::toString).orElse(""));
        return host + LocalStorageController.OBJECT_PATH + "?key=" + StorageUtils.commonEncode(key) + "&expires=" + expires
                + "&cd=" + StorageUtils.commonEncode(contentDisposition) + "&ct=" + StorageUtils.commonEncode(contentType)
                + "&signature=" + sign(key, expires, contentDisposition, contentType);
    }

    private String sign(String key, long expires, String contentDisposition, String contentType) {
        return SecureUtil.hmacSha256(signKey).digestHex(String.join("\n", key, String.valueOf(expires), contentDisposition, contentType));
    }
}
