/*
 * Drives watermarking end to end against the running application. Each test uploads a file through
 * the AppTestBase helpers and picks a watermark partner per API module by posting to its
 * watermarkPartner endpoint. It then asks FileWatermarkClient for a marked URL, stream or download
 * link and reads the bytes back through storage or HTTP. The partner choice is made through HTTP
 * rather than in memory, so each test that depends on it sets it first, and the signature module
 * is put back to local at the end. The local cases check the output itself: pixel counts on a
 * JPEG, or text on each PDF page.
 */
package com.zalmevel.file.watermark.manager;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.client.FileWatermarkClient;
import com.zalmevel.file.watermark.client.ThirdWatermarkContentClient;
import com.zalmevel.file.watermark.entity.FileParam;
import com.zalmevel.file.watermark.entity.WatermarkContentParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.manager.localaddwm.LocalAddWatermarkManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Watermarks put on files stored through the started program, by the local adders, WPS and Foxit; the WPS payload. */
class FileWatermarkJobsTest extends AppTestBase {

    /**
     * Reads back whatever a returned URL points to, using the tenant key, so the tests compare the
     * real bytes rather than trusting the URL.
     */
    @Autowired
    private FileCommonStorageManager storage;
    @Autowired
    private FileWatermarkClient client;
    @Autowired
    private ThirdWatermarkContentClient thirdContentClient;
    /**
     * Used only to show that no local adder exists for png, which is why such files come back
     * unmarked.
     */
    @Autowired
    private LocalAddWatermarkManager localAddWatermarkManager;

    @Test
    void localTextAndImageWatermarkOnJpg() throws Exception {
        // Routes the doc API module to the local adders before any watermark call.
        partner("doc", "local");
        // A plain white 200x120 image has 24000 pixels, and none of them is reddish, so any red
        // pixels found later can only come from the watermark.
        byte[] jpg = image(200, 120, Color.WHITE, "jpg");
        FileObj stored = upload(jpg, "a.jpg");

        // The text is given as HTML paragraphs in red #ff0000 at size 24 (see text). getFileUrl
        // stores the marked copy and answers its URL.
        String url = client.getFileUrl(file(stored), text("<p>CONFIDENTIAL</p><p>tenant01</p>", stored));
        // A different URL shows that a new file was stored rather than the original being handed
        // back.
        assertThat(url).isNotEqualTo(stored.getUrl());
        byte[] texted = IOUtils.toByteArray(storage.getFile(url, stored.getTenantKey()));
        // Checks that marking kept the file as JPEG instead of re-encoding it in another format.
        assertThat(format(texted)).isEqualTo("JPEG");
        // The bounds are loose because JPEG compression blurs the pure red text. More than 20
        // reddish pixels out of 24000 is enough to show that text was drawn.
        assertThat(count(ImageIO.read(new ByteArrayInputStream(texted)), c -> c.getRed() > 150 && c.getGreen() < 100)).isGreaterThan(20);

        WatermarkContentParam imageContent = content("image", stored);
        // An image watermark names its mark by the file id of a separately uploaded 20x20 blue
        // PNG.
        imageContent.setFileId(upload(image(20, 20, Color.BLUE, "png"), "mark.png").getId());
        byte[] imaged = IOUtils.toByteArray(client.getInputStream(file(stored), imageContent));
        // In the check below, the 150x150 square is clipped by the image's 120-pixel height, so at
        // most 150 * 120 = 18000 pixels can turn blue. 500 are allowed for JPEG blur, which gives
        // a bound of 17500.
        assertThat(format(imaged)).isEqualTo("JPEG");
        // the 20x20 mark is drawn at 150x150 from the top left corner
        assertThat(count(ImageIO.read(new ByteArrayInputStream(imaged)), c -> c.getBlue() > 200 && c.getRed() < 60)).isGreaterThan(150 * 120 - 500);
    }

    @Test
    void localTextWatermarkOnPdf() throws Exception {
        partner("doc", "local");
        FileObj stored = upload(pdf(2), "a.pdf");

        // getDownloadUrl answers a link that is opened directly over HTTP, not read through
        // storage.
        String link = client.getDownloadUrl(file(stored), text("<p>SECRET</p>", stored));

        try (InputStream in = new URL(link).openStream(); PDDocument marked = PDDocument.load(in)) {
            // Each page is stripped on its own, so a mark placed only on the first page would fail
            // for page 2.
            for (int page = 1; page <= 2; page++) {
                PDFTextStripper stripper = new PDFTextStripper();
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                assertThat(stripper.getText(marked)).contains("SECRET");
            }
        }
    }

    @Test
    void wpsAndFoxitRunThroughTheirServers() throws Exception {
        byte[] pdf = pdf(1);
        FileObj stored = upload(pdf, "b.pdf");

        // The partner is chosen for the signature module, the same module named in the FileParam
        // below.
        partner("signature", "wps");
        String url = client.getFileUrl(file(stored, "signature"), text("WPS", stored));
        assertThat(url).isNotEqualTo(stored.getUrl());
        // The URL is new, yet the bytes are expected to equal the uploaded PDF exactly.
        assertThat(IOUtils.toByteArray(storage.getFile(url, stored.getTenantKey()))).isEqualTo(pdf);

        partner("signature", "foxit");
        assertThat(IOUtils.toByteArray(client.getInputStream(file(stored, "signature"), text("FOXIT", stored)))).isEqualTo(pdf);
        // Puts the signature module back to local so that later tests do not inherit Foxit.
        partner("signature", "local");
    }

    @Test
    void wpsPayloadTakesAlphaOfEightDigitColour() {
        WatermarkContentParam param = new WatermarkContentParam();
        param.setType("text");
        param.setTextContent("draft");
        param.setColor("#ff800080");
        param.setRotation(90);
        param.setSize(20);

        Map<String, Object> payload = thirdContentClient.getWatermarkContent("WPS", param);

        // The eight-digit colour is read as RRGGBBAA. So ff, 80, 00 give 255, 128, 0, and the
        // trailing 80 gives an alpha of 128/255, about 0.502. A rotation of 90 degrees becomes
        // -π/2 radians, and text type maps to 1.
        assertThat(payload).containsEntry("type", 1).containsEntry("value", "draft")
                .containsEntry("fillstyle", "rgba(255,128,0," + 128 / 255d + ")")
                .containsEntry("font", "plain 20px Microsoft Yahei").containsEntry("rotate", -Math.PI / 2);
    }

    @Test
    void formatsWithoutLocalAdderKeepTheFile() throws Exception {
        partner("doc", "local");
        FileObj png = upload(image(10, 10, Color.WHITE, "png"), "c.png");
        // An unchanged URL means the PNG was passed through without a mark. The call below shows
        // why: getInstance fails with code 20030 for png.
        assertThat(client.getFileUrl(file(png), text("x", png))).isEqualTo(png.getUrl());
        assertThatThrownBy(() -> localAddWatermarkManager.getInstance("png"))
                .isInstanceOfSatisfying(WatermarkException.class, e -> assertThat(e.getCodeMsg()).isEqualTo(CodeMsgEnum.CODE_20030));

        // A text file likewise comes back with its original URL.
        FileObj txt = upload("plain".getBytes(), "d.txt");
        assertThat(client.getFileUrl(file(txt), text("x", txt))).isEqualTo(txt.getUrl());
    }

    private void partner(String apiModule, String partnerType) {
        // Posts an empty JSON body; only the partnerType query parameter carries the choice.
        post("/api/" + apiModule + "/watermarkPartner/save?partnerType=" + partnerType, "{}");
    }

    /**
     * Defaults to the module "document"; the partner test passes "signature" instead.
     */
    private static FileParam file(FileObj stored) {
        return file(stored, "document");
    }

    private static FileParam file(FileObj stored, String module) {
        FileParam param = new FileParam();
        param.setFilename(stored.getName());
        param.setFileUrl(stored.getUrl());
        param.setTenantKey(stored.getTenantKey());
        param.setModule(module);
        return param;
    }

    private static WatermarkContentParam text(String text, FileObj stored) {
        WatermarkContentParam param = content("text", stored);
        param.setTextContent(text);
        param.setSize(24);
        param.setColor("#ff0000");
        return param;
    }

    /**
     * Sets only the type and the tenant; the callers add the text, size, colour or mark file id.
     */
    private static WatermarkContentParam content(String type, FileObj stored) {
        WatermarkContentParam param = new WatermarkContentParam();
        param.setType(type);
        param.setTenantKey(stored.getTenantKey());
        return param;
    }

    private static long count(BufferedImage image, Predicate<Color> test) {
        // Walks every pixel by one flat index, with x = i % width and y = i / width. For example,
        // with width 200, i = 450 gives x = 50, y = 2. The Color is built without alpha.
        return IntStream.range(0, image.getWidth() * image.getHeight())
                .filter(i -> test.test(new Color(image.getRGB(i % image.getWidth(), i / image.getWidth())))).count();
    }

    private static String format(byte[] bytes) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            // Takes the first reader that recognises the header and upper-cases its format name,
            // so "jpeg" becomes "JPEG". next() throws NoSuchElementException when no reader
            // matches.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            return reader.getFormatName().toUpperCase();
        }
    }
}
