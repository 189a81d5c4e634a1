package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.springframework.beans.factory.annotation.Autowired;

/** Uploads through the program and reads a file back through its download link. */
abstract class FileJobSupport extends AppTestBase {

    static final Long EMPLOYEE = 1001L;

    @Autowired
    FileUploadService fileUploadService;
    @Autowired
    FileDownloadService fileDownloadService;

    FileObj upload(String name, String text) {
        return fileUploadService.uploadLocalFile(text.getBytes(), EMPLOYEE, "text/plain", new RemoteUploadParam(name, "", "document"));
    }

    /** Content behind the file's download link. */
    String download(Long fileId) throws IOException {
        return get(fileDownloadService.downloadFile(fileId).getLoadUrl());
    }

    static String get(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + link);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }
}
