package com.zalmevel.file;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;
import com.zalmevel.stubs.file.FileServiceStandIn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Base of the tests that run the started program: one context for all of them, on a free port that
 * the local storage's signed links (local.download.IntranetHost) point at (MockMvc too, so that no test makes a second context).
 * Holds the helpers the tests share: upload and download through the program, small test files, HTTP calls, file settings.
 */
@AutoConfigureMockMvc
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class AppTestBase {

    protected static final int PORT = freePort();
    protected static final Long EMPLOYEE = 1001L;

    @Autowired
    protected FileUploadService fileUploadService;
    @Autowired
    protected FileDownloadService fileDownloadService;
    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    private FileServiceStandIn fileService;
    private final Map<String, Object> settings = new HashMap<>();

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected FileObj upload(byte[] bytes, String name) {
        return fileUploadService.uploadLocalFile(bytes, EMPLOYEE, null, new RemoteUploadParam(name, null, "document"));
    }

    protected byte[] download(Long fileId) {
        return fileDownloadService.downloadFile(fileId).getData();
    }

    /** Body of a GET of a link; any answer but 200 is an IOException naming its status. */
    protected static String fetch(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + link);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** POSTs JSON (single quotes standing for double) to a path of the program; answers the body. */
    protected String post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(json.replace('\'', '"'), headers), String.class);
    }

    /** Sets a file setting that the file-service stand-in answers, until the test ends. */
    protected void setting(String field, Object value) {
        if (!settings.containsKey(field)) {
            settings.put(field, ReflectionTestUtils.getField(fileService, field));
        }
        ReflectionTestUtils.setField(fileService, field, value);
    }

    @AfterEach
    void restoreSettings() {
        settings.forEach((field, value) -> ReflectionTestUtils.setField(fileService, field, value));
        settings.clear();
    }

    protected static byte[] image(int width, int height, Color color, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    protected static byte[] pdf(int pages) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                pdf.addPage(new PDPage());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        }
    }
}
