/*
 * Runs four jobs of the started program on uploaded files and checks the stored results: keyword
 * highlighting in Word documents, scaled image copies, PDF password locking and QR codes that link
 * to a stored file. Each test builds its input in memory and stores it with the base class's
 * upload. It calls the injected service and then downloads the result by id to inspect it with
 * POI, PDFBox, ImageIO or the Hutool QR decoder. The size and highlightedText helpers reduce a
 * downloaded file to one comparable string.
 */
package com.zalmevel.file.utils;

import cn.hutool.extra.qrcode.QrCodeUtil;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaApiService;
import com.zalmevel.file.ud.dto.BatchCompressDto;
import com.zalmevel.file.ud.dto.FileImageInfoDto;
import com.zalmevel.file.ud.dto.ScaleParam;
import com.zalmevel.file.utils.entity.params.FileLockParams;
import com.zalmevel.file.utils.entity.params.FileQRCodeParams;
import com.zalmevel.file.utils.service.FileUtilService;
import com.zalmevel.file.utils.service.PdfProcessingService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.poi.wp.usermodel.HeaderFooterType;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.jupiter.api.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

/** Word highlighting, scaled image copies, PDF lock and QR codes of files stored through the started program. */
class FileJobsTest extends AppTestBase {

    /**
     * Name of the xml:space attribute. It is read from the first w:t element of a run to check
     * that text with a leading or trailing space is marked preserve.
     */
    private static final QName XML_SPACE = new QName(XMLConstants.XML_NS_URI, "space");

    @Autowired
    private WeaApiService weaApiService;
    @Autowired
    private PdfProcessingService pdfProcessingService;
    @Autowired
    private FileUtilService fileUtilService;

    @Test
    void highlightsKeywordsInStoredDocx() throws Exception {
        // The document is built so that each paragraph covers one matching case: the keyword in a
        // header, inside one styled run, split across two runs, beside a near miss, and repeated.
        XWPFDocument doc = new XWPFDocument();
        doc.createHeader(HeaderFooterType.DEFAULT).createParagraph().createRun().setText("alpha head");
        XWPFRun inside = doc.createParagraph().createRun();
        inside.setText("x alpha y");
        inside.setBold(true);
        inside.setUnderline(UnderlinePatterns.SINGLE);
        XWPFParagraph across = doc.createParagraph();
        // "al" + "pha" only forms the keyword once the two runs are joined, so the highlighter has
        // to match across run boundaries.
        across.createRun().setText("beta al");
        across.createRun().setText("pha gamma");
        XWPFParagraph overlap = doc.createParagraph();
        // The two runs join to "xalpyha alpha", which holds the keyword only once, in the second
        // run. The expected highlighted text for this paragraph is therefore a single "alpha".
        overlap.createRun().setText("xalpy");
        overlap.createRun().setText("ha alpha");
        doc.createParagraph().createRun().setText("alpha alpha alpha alpha alpha alpha");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        FileObj stored = upload(out.toByteArray(), "a.docx");
        String storedUrl = stored.getUrl();

        // The same bytes that were uploaded are passed in. The stored file id ties the result to
        // the original, and the assertions below expect a new URL owned by EMPLOYEE.
        FileObj result = weaApiService.wordFileHighlight(new ByteArrayInputStream(out.toByteArray()), Collections.singletonList("alpha"), stored.getId());
        assertThat(result.getUrl()).isNotEqualTo(storedUrl);
        assertThat(result.getUploadEmployeeId()).isEqualTo(EMPLOYEE);

        XWPFDocument highlighted = new XWPFDocument(new ByteArrayInputStream(download(result.getId())));
        // Header paragraphs are listed before body paragraphs, so the expected lists start with
        // "alpha head".
        List<XWPFParagraph> paragraphs = new ArrayList<>(highlighted.getHeaderList().get(0).getParagraphs());
        paragraphs.addAll(highlighted.getParagraphs());
        assertThat(paragraphs).extracting(XWPFParagraph::getText).containsExactly("alpha head", "x alpha y", "beta alpha gamma", "xalpyha alpha",
                "alpha alpha alpha alpha alpha alpha");
        // Joining only the yellow-highlighted runs shows exactly what was marked. The six-fold
        // paragraph gives six concatenated keywords, which shows every occurrence is highlighted
        // and not only the first.
        assertThat(paragraphs).extracting(FileJobsTest::highlightedText).containsExactly("alpha", "alpha", "alpha", "alpha",
                "alphaalphaalphaalphaalphaalpha");
        // the pieces of a split run keep their spaces
        assertThat(highlighted.getParagraphs().get(0).getRuns()).filteredOn(run -> run.text().startsWith(" ") || run.text().endsWith(" "))
                .hasSize(2).allMatch(run -> "preserve".equals(run.getCTR().getTArray(0).newCursor().getAttributeText(XML_SPACE)));
        // validate() checks each paragraph's XML against the WordprocessingML schema, so runs
        // split while highlighting must still form legal markup.
        assertThat(highlighted.getParagraphs()).allMatch(p -> p.getCTP().validate());

        // the removeWord form clears every "alpha" first, then highlights "gamma"
        FileObj again = weaApiService.wordFileHighlight(new ByteArrayInputStream(download(result.getId())),
                Collections.singletonList("gamma"), stored.getId(), Collections.singletonList("alpha"));
        XWPFDocument cleared = new XWPFDocument(new ByteArrayInputStream(download(again.getId())));
        // Only the four body paragraphs are checked here. "alpha" is cleared everywhere, and
        // "gamma" appears only in the second paragraph, "beta alpha gamma".
        assertThat(cleared.getParagraphs()).extracting(FileJobsTest::highlightedText).containsExactly("", "gamma", "", "");
        // an empty word among those to clear is passed over
        FileObj emptyWord = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> weaApiService.wordFileHighlight(
                new ByteArrayInputStream(download(result.getId())), Collections.singletonList("gamma"), stored.getId(), Arrays.asList("", "alpha")));
        assertThat(new XWPFDocument(new ByteArrayInputStream(download(emptyWord.getId()))).getParagraphs())
                .extracting(FileJobsTest::highlightedText).containsExactly("", "gamma", "", "");

        // A plain-text upload is not a Word document. The highlight call is expected to hand back
        // the stored file itself, so the URL stays the same.
        FileObj text = upload("alpha".getBytes(), "a.txt");
        String textUrl = text.getUrl();
        assertThat(weaApiService.wordFileHighlight(new ByteArrayInputStream("alpha".getBytes()), Collections.singletonList("alpha"), text.getId()).getUrl())
                .isEqualTo(textUrl);
    }

    @Test
    void makesScaledImageCopies() throws Exception {
        // Both images have a 2:1 side ratio but opposite orientation and different formats, so
        // halving gives 20x10 and 15x30 and shows width and height are scaled separately.
        FileObj wide = upload(image(40, 20, Color.BLACK, "png"), "wide.png");
        FileObj tall = upload(image(30, 60, Color.BLACK, "jpg"), "tall.jpg");

        List<FileImageInfoDto> halves = weaApiService.batchCompressImg(Arrays.asList(wide.getId(), tall.getId()), new ScaleParam(0.5), EMPLOYEE);
        assertThat(halves).extracting(info -> size(info.getScaleFileId())).containsExactly("20x10", "15x30");
        // Each scaled copy is stored as a new file and does not replace its source.
        assertThat(halves).extracting(FileImageInfoDto::getScaleFileId).doesNotContain(wide.getId(), tall.getId());

        BatchCompressDto bySize = new BatchCompressDto();
        bySize.setFileId(tall.getId());
        // Both parameters apply to the 30x60 image. Fitting into 10x10 while keeping the ratio
        // scales by min(10/30, 10/60) = 1/6, which gives 5x10. With the boolean form the copy is
        // expected to keep the original 30x60.
        bySize.setScaleParamList(Arrays.asList(new ScaleParam(10, 10), new ScaleParam(true, 0.5)));
        List<FileImageInfoDto> sized = weaApiService.batchCompressImg(Collections.singletonList(bySize), EMPLOYEE);
        assertThat(sized).extracting(info -> size(info.getScaleFileId())).containsExactly("5x10", "30x60");
    }

    @Test
    void locksStoredPdf() throws Exception {
        // pdf(1) comes from the base class. The result is asked for as a temporary file, and the
        // test expects it to get an id different from the source.
        FileObj stored = upload(pdf(1), "a.pdf");
        FileLockParams params = new FileLockParams();
        params.setOwnerPassword("owner");
        params.setUserPassword("user");
        params.setResultTempFile(true);
        SimpleEmployee user = new SimpleEmployee();
        user.setId(EMPLOYEE);

        WeaResult<FileObj> result = pdfProcessingService.fileLock(stored.getId(), params, user);

        assertThat(result.getData().getId()).isNotEqualTo(stored.getId());
        // Opening with the user password must succeed. The permissions read back show extraction
        // and modification are denied to that user.
        try (PDDocument locked = PDDocument.load(download(result.getData().getId()), "user")) {
            AccessPermission permission = locked.getCurrentAccessPermission();
            assertThat(locked.isEncrypted()).isTrue();
            assertThat(permission.canExtractContent()).isFalse();
            assertThat(permission.canModify()).isFalse();
        }

        // Locking a PNG is expected to come back with a false status rather than an exception.
        FileObj image = upload(image(2, 2, Color.BLACK, "png"), "b.png");
        assertThat(pdfProcessingService.fileLock(image.getId(), params, user).isStatus()).isFalse();
    }

    @Test
    void makesQRCodeOfStoredFileLink() throws Exception {
        // The QR code should encode a link that serves the stored text. The PNG result takes the
        // source's base name, so q.txt becomes q.png.
        FileObj stored = upload("qr content".getBytes(), "q.txt");
        SimpleEmployee user = new SimpleEmployee();
        user.setId(EMPLOYEE);

        WeaResult<FileObj> result = fileUtilService.getQRCode(stored.getId(), new FileQRCodeParams(), user);

        assertThat(result.getData().getName()).isEqualTo("q.png");
        String link = QrCodeUtil.decode(new ByteArrayInputStream(download(result.getData().getId())));
        assertThat(fetch(link)).isEqualTo("qr content");
        // An id with no stored file gives a false status rather than an exception.
        assertThat(fileUtilService.getQRCode(-1L, new FileQRCodeParams(), user).isStatus()).isFalse();
    }

    /**
     * Downloads a stored image and returns its size as "WIDTHxHEIGHT". Checked read errors are
     * wrapped so the helper can be used inside AssertJ extractor lambdas.
     */
    private String size(Long fileId) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(download(fileId)));
            return image.getWidth() + "x" + image.getHeight();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins the text of the runs whose run properties set a yellow highlight. Runs with no
     * properties or another colour add nothing, so a paragraph with no match gives "".
     */
    private static String highlightedText(XWPFParagraph paragraph) {
        return paragraph.getRuns().stream().filter(run -> {
            CTRPr rPr = run.getCTR().getRPr();
            return rPr != null && rPr.isSetHighlight() && rPr.getHighlight().getVal() == STHighlightColor.YELLOW;
        }).map(XWPFRun::text).collect(Collectors.joining());
    }
}
