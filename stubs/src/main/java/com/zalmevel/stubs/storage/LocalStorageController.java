package com.zalmevel.stubs.storage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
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

/**
 * Download endpoints of the local storage stand-in: signed object links (checked expiry and HMAC) and the
 * public static resources (files under the visitstatic and static folders of the storage root).
 */
@RestController
public class LocalStorageController {

    static final String OBJECT_PATH = "/stubs/storage/object";
    private static final String STATIC_PATH = "/stubs/storage/static/";

    @Autowired
    private LocalStorageManagerService storage;

    @GetMapping(OBJECT_PATH)
    public ResponseEntity<Resource> object(@RequestParam String key, @RequestParam long expires,
                                           @RequestParam(defaultValue = "") String cd, @RequestParam(defaultValue = "") String ct,
                                           @RequestParam String signature) {
        if (expires < System.currentTimeMillis() || !storage.verify(signature, key, expires, cd, ct)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        return serve(storage.resolve(key), cd, ct);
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
