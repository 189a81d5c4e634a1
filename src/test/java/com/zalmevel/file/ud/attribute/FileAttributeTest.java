/*
 * Builds files in memory, uploads them through AppTestBase.upload and reads their metadata back
 * from WeaFileApiService. It checks size and records for a png, EXIF camera and GPS values from a
 * jpeg with a hand-made APP1 segment, and MPEG header and ID3v2 tags for an mp3 with and without a
 * tag. It also checks pdf document properties and a null answer for a text file. The EXIF and ID3
 * bytes come from the helpers at the end, whose offsets must agree with each other.
 */
package com.zalmevel.file.ud.attribute;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaFileApiService;
import com.zalmevel.file.ud.dto.ImageInfoDto;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Image info and file attributes of uploaded files, read by WeaFileApiService. */
class FileAttributeTest extends AppTestBase {

    @Autowired
    private WeaFileApiService apiService;

    @Test
    void storedPngGivesItsRecordsAndSize() throws IOException {
        byte[] png = image(30, 20, Color.BLACK, "png");
        Long id = upload(png, "pic.png").getId();

        ImageInfoDto info = apiService.getImageInfoByFileId(id, null).getData();
        assertThat(info.getHeight()).isEqualTo(20);
        assertThat(info.getWidth()).isEqualTo(30);
        assertThat(apiService.getImageFile(Collections.singletonList(id)).getData().get(id).getName()).isEqualTo("pic.png");
        // The stored size must equal the uploaded byte count.
        assertThat(apiService.getFileObjsByParam(Collections.singletonList(id), null).getData().get(id).getSize()).isEqualTo(png.length);
    }

    @Test
    void jpegGivesItsExifAndGps() throws IOException {
        byte[] jpeg = image(8, 8, Color.BLACK, "jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The APP1 segment goes right after the 2-byte SOI marker, ahead of the rest of the
        // encoded jpeg.
        out.write(jpeg, 0, 2);
        out.write(exifSegment());
        out.write(jpeg, 2, jpeg.length - 2);

        JSONObject attributes = apiService.getFileAttribute(upload(out.toByteArray(), "IMG_0001.JPG").getId()).getData();

        assertThat(attributes.getString("Make")).isEqualTo("Zalm");
        assertThat(attributes.getString("Model")).isEqualTo("T1");
        // 30°15' is 30 + 15/60 = 30.25, and 120°30' is 120.5.
        assertThat(attributes.getDouble("latitude")).isEqualTo(30.25);
        assertThat(attributes.getDouble("longitude")).isEqualTo(120.5);
    }

    @Test
    void mp3GivesItsHeaderAndTags() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(id3Frame("TIT2", "Song"));
        tag.write(id3Frame("TPE1", "Singer"));
        tag.write(id3Frame("TALB", "Album"));
        // ID3v2.3 header: version 3.0, no flags, and a 4-byte syncsafe size of which only the last
        // byte is used. The frames must therefore total under 128 bytes; here they take 15 + 17 +
        // 16 = 48.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) tag.size()});
        tag.writeTo(out);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) {
            // Frame length is 144 × 128000 / 44100 ≈ 417.96, floored to 417 with no padding.
            byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            frames.write(frame);
        }
        frames.writeTo(out);

        JSONObject attributes = apiService.getFileAttribute(upload(out.toByteArray(), "song.mp3").getId()).getData();

        assertThat(attributes.getString("bitRate")).isEqualTo("128");
        assertThat(attributes.getString("sampleRate")).isEqualTo("44100");
        assertThat(attributes.getString("songName")).isEqualTo("Song");
        // The author attribute is expected from the TALB frame, not from TPE1.
        assertThat(attributes.getString("author")).isEqualTo("Album");

        // without an ID3v2 tag only the header is read
        JSONObject untagged = apiService.getFileAttribute(upload(frames.toByteArray(), "plain.mp3").getId()).getData();
        assertThat(untagged.getString("bitRate")).isEqualTo("128");
        assertThat(untagged).doesNotContainKey("songName");
    }

    @Test
    void pdfGivesItsDocumentProperties() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = PDDocument.load(pdf(1))) {
            document.getDocumentInformation().setTitle("Report");
            document.getDocumentInformation().setAuthor("Zalm");
            document.save(out);
        }

        JSONObject attributes = apiService.getFileAttribute(upload(out.toByteArray(), "report.pdf").getId()).getData();

        assertThat(attributes.getString("title")).isEqualTo("Report");
        assertThat(attributes.getString("author")).isEqualTo("Zalm");
    }

    @Test
    void typeWithoutProcessorAnswersNull() {
        // The whole response is null, not just its data.
        assertThat(apiService.getFileAttribute(upload("text".getBytes(), "notes.txt").getId())).isNull();
    }

    /** APP1 segment: big-endian TIFF with IFD0 (Make, Model, GPS pointer) and a GPS IFD (30°15' N, 120°30' E). */
    private static byte[] exifSegment() throws IOException {
        // The 8-byte TIFF header puts IFD0 at 8. IFD0 takes 2 + 3 × 12 + 4 = 42 bytes and ends at
        // 50, where Make's string sits, padded to 6 bytes so the GPS IFD starts at 56. That IFD
        // takes 2 + 4 × 12 + 4 = 54 bytes and ends at 110, where latitude's three rationals (24
        // bytes) begin; longitude's follow at 134.
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(tiff);
        t.writeInt(0x4D4D002A);
        t.writeInt(8);
        t.writeShort(3);
        entry(t, 0x010F, 2, 5, 50);                 // Make -> "Zalm\0" at 50
        // Values of 4 bytes or fewer sit inline, left-aligned in big-endian order.
        entry(t, 0x0110, 2, 3, 0x54310000);         // Model "T1\0" inline
        entry(t, 0x8825, 4, 1, 56);                 // GPS IFD at 56
        t.writeInt(0);
        t.write("Zalm\0\0".getBytes(StandardCharsets.US_ASCII));
        t.writeShort(4);
        entry(t, 1, 2, 2, 0x4E000000);              // N
        entry(t, 2, 5, 3, 110);
        entry(t, 3, 2, 2, 0x45000000);              // E
        entry(t, 4, 5, 3, 134);
        t.writeInt(0);
        // Rationals are written as numerator and denominator pairs: 30/1, 15/1, 0/1 for degrees,
        // minutes and seconds, then 120/1, 30/1, 0/1.
        for (int v : new int[]{30, 1, 15, 1, 0, 1, 120, 1, 30, 1, 0, 1}) {
            t.writeInt(v);
        }
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(segment);
        s.writeShort(0xFFE1);
        // The length counts itself (2 bytes), the 6-byte Exif header and the TIFF data, but not
        // the marker.
        s.writeShort(2 + 6 + tiff.size());
        s.write("Exif\0\0".getBytes(StandardCharsets.US_ASCII));
        tiff.writeTo(s);
        return segment.toByteArray();
    }

    /**
     * Each IFD entry is 12 bytes: tag, type (2 ASCII, 4 LONG, 5 RATIONAL), count, then the value
     * or its offset.
     */
    private static void entry(DataOutputStream out, int tag, int type, int count, int value) throws IOException {
        out.writeShort(tag);
        out.writeShort(type);
        out.writeInt(count);
        out.writeInt(value);
    }

    /** ID3v2.3 text frame, ISO-8859-1. */
    private static byte[] id3Frame(String id, String text) throws IOException {
        // A frame is a 4-byte id, a size covering the encoding byte plus the text, 2 flag bytes,
        // encoding 0 for ISO-8859-1, then the text. text.length() equals the byte count only for
        // single-byte characters.
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        out.writeInt(text.length() + 1);
        out.writeShort(0);
        out.write(0);
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        return frame.toByteArray();
    }
}
