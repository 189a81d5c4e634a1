/* Stand-in for the storage's download endpoints: signed object links (expiry and HMAC checked, recorded compression and
 * encryption undone) and public static resources (the visitstatic and static folders of the storage root). */
package com.zalmevel.stubs.storage;

import com.zalmevel.eteams.file.client.constant.FileProcessingType;
import com.zalmevel.eteams.file.client.file.StoreResults;
import com.zalmevel.eteams.file.client.remote.UploadClientService;
import com.zalmevel.eteams.file.client.utils.FileSetUtil;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriUtils;

@RestController
public class LocalStorageController {

    static final String OBJECT_PATH = "/stubs/storage/object";
    public static final String STATIC_PATH = "/stubs/storage/static/";

    @Autowired
    private LocalStorageManagerService storage;
    @RpcReference
    private UploadClientService uploadClientService;

    @GetMapping(OBJECT_PATH)
    public ResponseEntity<Resource> object(@RequestParam String key, @RequestParam long expires,
                                           @RequestParam(defaultValue = "") String cd, @RequestParam(defaultValue = "") String ct,
                                           @RequestParam String signature) throws IOException {
        if (expires < System.currentTimeMillis() || !storage.verify(signature, key, expires, cd, ct)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        Path file = storage.resolve(key);
        ResponseEntity<Resource> response = serve(file, cd, ct);
        String types = storage.urlOf(file).map(url -> {
            StoreResults query = new StoreResults();
            query.setFileUrl(url);
            return uploadClientService.getStorageInfo(query);
        }).map(StoreResults::getFileProcessingType).orElse(null);
        if (!response.getStatusCode().is2xxSuccessful() || StringUtils.isBlank(types)) {
            return response;
        }
        InputStream in = Files.newInputStream(file);
        if (FileProcessingType.hasFileProcessing(types, FileProcessingType.fileCompress)) {
            ZipInputStream zip = new ZipInputStream(in);
            zip.getNextEntry();
            in = zip;
        }
        if (FileProcessingType.hasFileProcessing(types, FileProcessingType.fileEncryption)) {
            String algorithm = FileProcessingType.getFileProcessingValue(types, FileProcessingType.fileEncryption);
            in = FileSetUtil.decryptFile(in, StringUtils.substringBefore(algorithm, "&"), 0);
        }
        return ResponseEntity.ok().headers(response.getHeaders()).body(new InputStreamResource(in));
    }

    @GetMapping(STATIC_PATH + "**")
    public ResponseEntity<Resource> staticResource(HttpServletRequest request) {
        String uri = request.getRequestURI().substring(request.getContextPath().length());
        Path file = storage.resolve(UriUtils.decode(StringUtils.substringAfter(uri, STATIC_PATH), StandardCharsets.UTF_8));
        if (!file.startsWith(storage.resolve("visitstatic")) && !file.startsWith(storage.resolve("static"))) {
            return ResponseEntity.notFound().build();
        }
        return serve(file, "inline", "");
    }

    private static ResponseEntity<Resource> serve(Path file, String contentDisposition, String contentType) {
        if (!Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        MediaType mediaType = StringUtils.isNotBlank(contentType) ? MediaType.parseMediaType(contentType)
                : MediaTypeFactory.getMediaType(file.getFileName().toString()).orElse(MediaType.APPLICATION_OCTET_STREAM);
        ResponseEntity.BodyBuilder response = ResponseEntity.ok().contentType(mediaType);
        if (StringUtils.isNotBlank(contentDisposition)) {
            response.header(HttpHeaders.CONTENT_DISPOSITION, contentDisposition);
        }
        return response.body(new FileSystemResource(file));
    }
}
