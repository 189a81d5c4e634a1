/*
 * Posts one request that gives the first page of a stored three-page PDF a text mark and the other
 * pages an image mark. The returned file is then read back with PDFBox. The checks look at the
 * first Tm and cm operands in the page content streams, the text extracted from each page, and the
 * number of XObjects on each page. A second test sends bytes that are not a PDF and expects a
 * failed result that carries the read error.
 */
package com.zalmevel.file.watermark.sdk;

import com.jayway.jsonpath.JsonPath;
import com.zalmevel.file.AppTestBase;

import java.awt.Color;
import java.util.List;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

/** POST /api/file/sdk/watermark/addWatermarkHomeAndOther on a PDF stored through the started program. */
class PdfPagesWatermarkTest extends AppTestBase {

    @Test
    void firstPageAndOtherPagesGetTheirOwnWatermarks() throws Exception {
        Long pdfId = upload(pdf(3), "pages.pdf").getId();
        Long imageId = upload(image(30, 30, Color.BLACK, "png"), "mark.png").getId();
        // The home page gets tilted red text with alpha 80. The other pages get the 30x30 black
        // PNG, tiled and tilted.
        String body = "{'fileId':" + pdfId
                + ",'homeWatermarkParam':{'type':'text','textWatermark':{'content':'首页 HOME','tilt':true,'color':'#ff000080'}}"
                + ",'otherWatermarkParam':{'type':'image','imageWatermark':{'imageFileId':" + imageId + ",'tiled':true,'tilt':true}}}";

        // The id is converted through toString because JsonPath may yield an Integer or a Long,
        // depending on its size.
        Long resultId = Long.valueOf(JsonPath.read(post("/api/file/sdk/watermark/addWatermarkHomeAndOther", body), "$.data.fileId").toString());

        // A new file id shows that the marked copy was stored beside the original.
        assertThat(resultId).isNotEqualTo(pdfId);
        try (PDDocument marked = PDDocument.load(download(resultId))) {
            assertThat(marked.getNumberOfPages()).isEqualTo(3);
            // tilt: 45 degrees
            PDFStreamParser parser = new PDFStreamParser(marked.getPage(0));
            parser.parse();
            List<Object> tokens = parser.getTokens();
            int tm = tokens.indexOf(Operator.getOperator("Tm"));
            // Tm takes six operands a b c d e f, so tm - 6 is a = cos θ. For 45 degrees that is
            // √0.5 ≈ 0.7071. Only the first Tm on page 1 is checked.
            assertThat(((COSNumber) tokens.get(tm - 6)).floatValue()).isCloseTo((float) Math.sqrt(0.5), within(0.001f));
            // the tilted 30x30 image is drawn turned by 45 degrees
            parser = new PDFStreamParser(marked.getPage(1));
            parser.parse();
            tokens = parser.getTokens();
            int cm = tokens.indexOf(Operator.getOperator("cm"));
            // For an image, cm's first operand is width × cos θ = 30 × 0.7071 ≈ 21.21. The matrix
            // both scales the 30-unit image and turns it.
            assertThat(((COSNumber) tokens.get(cm - 6)).floatValue()).isCloseTo((float) (30 * Math.sqrt(0.5)), within(0.01f));
            for (int page = 0; page < 3; page++) {
                PDFTextStripper stripper = new PDFTextStripper();
                stripper.setStartPage(page + 1);
                stripper.setEndPage(page + 1);
                // the 45 degree text comes out one glyph run a line
                assertThat(stripper.getText(marked).replaceAll("\\s", "").contains("首页HOME")).isEqualTo(page == 0);
                // Only page 1 has no XObject. Tiling is still expected to register exactly one
                // image XObject on each other page.
                assertThat(marked.getPage(page).getResources().getXObjectNames()).hasSize(page == 0 ? 0 : 1);
            }
        }
    }

    @Test
    void brokenPdfAnswersTheReadError() throws Exception {
        // The bytes keep a .pdf name, so the request reaches the PDF reader and fails there.
        Long brokenId = upload("not a pdf".getBytes(), "broken.pdf").getId();
        String answer = post("/api/file/sdk/watermark/addWatermarkHomeAndOther",
                "{'fileId':" + brokenId + ",'homeWatermarkParam':{'type':'text','textWatermark':{'content':'x'}}}");
        assertThat((Boolean) JsonPath.read(answer, "$.status")).isFalse();
        // The failure answers status false, and its message carries the PDF reader's End-of-File
        // error.
        assertThat((String) JsonPath.read(answer, "$.msg")).contains("End-of-File");
    }
}
