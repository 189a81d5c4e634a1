package com.zalmevel.file.watermark.sdk;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.FileUploadService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

/** POST /api/file/sdk/watermark/addWatermarkHomeAndOther on a PDF stored through the started program. */
class PdfPagesWatermarkTest extends AppTestBase {

    @Autowired
    private FileUploadService fileUploadService;
    @Autowired
    private FileDownloadService fileDownloadService;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void firstPageAndOtherPagesGetTheirOwnWatermarks() throws Exception {
        PDDocument pdf = new PDDocument();
        for (int i = 0; i < 3; i++) {
            pdf.addPage(new PDPage());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.save(out);
        pdf.close();
        Long pdfId = upload(out.toByteArray(), "pages.pdf");
        out.reset();
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        Long imageId = upload(out.toByteArray(), "mark.png");
        String body = "{\"fileId\":" + pdfId
                + ",\"homeWatermarkParam\":{\"type\":\"text\",\"textWatermark\":{\"content\":\"首页 HOME\",\"tilt\":true,\"color\":\"#ff000080\"}}"
                + ",\"otherWatermarkParam\":{\"type\":\"image\",\"imageWatermark\":{\"imageFileId\":" + imageId + ",\"tiled\":true}}}";

        Map<?, ?> result = rest.postForObject("http://localhost:" + PORT + "/api/file/sdk/watermark/addWatermarkHomeAndOther",
                new HttpEntity<>(body, json()), Map.class);

        Long resultId = Long.valueOf((String) ((Map<?, ?>) result.get("data")).get("fileId"));
        assertThat(resultId).isNotEqualTo(pdfId);
        try (PDDocument marked = PDDocument.load(fileDownloadService.downloadFile(resultId).getData())) {
            assertThat(marked.getNumberOfPages()).isEqualTo(3);
            // tilt: 45 degrees
            PDFStreamParser parser = new PDFStreamParser(marked.getPage(0));
            parser.parse();
            List<Object> tokens = parser.getTokens();
            int tm = tokens.indexOf(Operator.getOperator("Tm"));
            assertThat(((COSNumber) tokens.get(tm - 6)).floatValue()).isCloseTo((float) Math.sqrt(0.5), within(0.001f));
            for (int page = 0; page < 3; page++) {
                PDFTextStripper stripper = new PDFTextStripper();
                stripper.setStartPage(page + 1);
                stripper.setEndPage(page + 1);
                // the 45 degree text comes out one glyph run a line
                assertThat(stripper.getText(marked).replaceAll("\\s", "").contains("首页HOME")).isEqualTo(page == 0);
                assertThat(marked.getPage(page).getResources().getXObjectNames()).hasSize(page == 0 ? 0 : 1);
            }
        }
    }

    private Long upload(byte[] bytes, String name) {
        FileObj stored = fileUploadService.uploadLocalFile(bytes, 1001L, null, new RemoteUploadParam(name, null, "document"));
        return stored.getId();
    }

    private static HttpHeaders json() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
