/*
 * Tests static helpers of WeaFileIOUtil, WeaRuntimeUtils and WeaFontUtils with no application
 * context. They cover zipping a stream or a folder and unzipping it, copying a stream, a supplier
 * that hands out fresh readable streams of one source, running shell commands and collecting
 * stdout lines, and font lookup. Files go either in a JUnit temp folder or wherever compressedFile
 * puts them. The command tests need sh, echo and seq on the host.
 */
package com.zalmevel.file.utils;

import com.zalmevel.teams.storage.entity.inputstream.TempFileInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

/** Zip and stream helpers, running a command and fonts on the host (static helpers, no context). */
class FileIOJobsTest {

    @TempDir
    Path dir;

    @Test
    void compressesStreamUnderItsNameAndUnzipsIt() throws Exception {
        // A random name, so the leftover check below cannot match files from other runs.
        String name = UUID.randomUUID() + ".txt";
        File zip = WeaFileIOUtil.compressedFile(name, in("hello"));
        try (ZipFile zf = new ZipFile(zip)) {
            assertThat(zf.stream().map(ZipEntry::getName)).containsExactly(name);
            assertThat(new String(zf.getInputStream(zf.getEntry(name)).readAllBytes())).isEqualTo("hello");
        }
        // the stream's temp copy is gone: nothing but the zip in the temp folder (or one below) ends with the name
        File[] tops = zip.getParentFile().listFiles();
        // Lists the zip's folder and one level of subfolders. No file may end with the entry name,
        // which also means the zip's own name does not.
        assertThat(Stream.of(tops).flatMap(f -> f.isDirectory() && f.listFiles() != null ? Stream.of(f.listFiles()) : Stream.of(f))
                .filter(f -> f.getName().endsWith(name))).isEmpty();
        // unzipFile returns a single file named after the entry and holding its content.
        assertThat(WeaFileIOUtil.unzipFile(new FileInputStream(zip))).hasName(name).hasContent("hello");
        zip.delete();
    }

    @Test
    void zipsFolderAndUnzipsItToFolder() throws Exception {
        // createDirectories returns src/sub, and getParent gives src.
        Path src = Files.createDirectories(dir.resolve("src/sub")).getParent();
        Files.write(src.resolve("a.txt"), "A".getBytes());
        Files.write(src.resolve("sub/b.txt"), "B".getBytes());
        File zip = dir.resolve("out.zip").toFile();
        WeaFileIOUtil.zipFile(src.toFile(), zip);
        // The nested entry must come back as sub/b.txt inside the returned folder.
        File folder = WeaFileIOUtil.unzipFileFolder(new FileInputStream(zip));
        assertThat(new File(folder, "a.txt")).hasContent("A");
        assertThat(new File(folder, "sub/b.txt")).hasContent("B");
    }

    @Test
    void writeCopiesStream() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 20000 characters, so the copied output must hold the whole stream, not one read's worth.
        WeaFileIOUtil.write(in("x".repeat(20000)), out, true);
        assertThat(out.toString()).isEqualTo("x".repeat(20000));
    }

    @Test
    void reusableSupplierServesCopiesOfAnyStreamAndLeavesCallersFile() throws Exception {
        File own = Files.write(dir.resolve("own.txt"), "mine".getBytes()).toFile();
        File temp = Files.write(dir.resolve("temp.txt"), "temp".getBytes()).toFile();
        assertReadTwice(WeaFileIOUtil.createReusableInputStreamSupplier(in("data"), 2), "data");
        assertReadTwice(WeaFileIOUtil.createReusableInputStreamSupplier(new FileInputStream(own), 2), "mine");
        // When the source is a plain FileInputStream, the caller's file stays in place with its
        // content.
        assertThat(own).hasContent("mine");
        assertReadTwice(WeaFileIOUtil.createReusableInputStreamSupplier(new TempFileInputStream(temp), 2), "temp");
        // When the source is a TempFileInputStream, its file is gone once the supplier has been
        // used.
        assertThat(temp).doesNotExist();
    }

    @Test
    void execReturnsStdoutLines() {
        // The single-string form gives "a b" with one space. The array form hands the quoted text
        // to sh, which keeps both spaces. Each stdout line becomes one list element.
        assertThat(WeaRuntimeUtils.exec("echo a  b")).containsExactly("a b");
        assertThat(WeaRuntimeUtils.exec(new String[]{"sh", "-c", "echo 'a  b'; echo c"})).containsExactly("a  b", "c");
    }

    @Test
    void execDrainsLargeOutputAndThrowsForMissingCommand() {
        // assertTimeoutPreemptively fails the test if exec has not returned within 20 seconds on a
        // run that writes 100000 lines.
        List<String> lines = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> WeaRuntimeUtils.exec(new String[]{"sh", "-c", "seq 100000; echo err >&2"}));
        // The stderr line is not among the returned lines: exactly the 100000 stdout lines, ending
        // with "100000".
        assertThat(lines).hasSize(100000).endsWith("100000");
        assertThatThrownBy(() -> WeaRuntimeUtils.exec("no-such-command-t9")).hasMessageStartingWith("runtime exec");
    }

    @Test
    void findsFontsOnHost() {
        // The default English font must be reported as present, and an invented font name as
        // absent.
        String en = WeaFontUtils.getDefaultENFont();
        assertThat(WeaFontUtils.isExistFont(en)).isTrue();
        assertThat(WeaFontUtils.isExistFont("No Such Font T9")).isFalse();
    }

    private static InputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    /**
     * Asks the supplier for two streams in turn, closing each one, and expects the full content
     * both times.
     */
    private static void assertReadTwice(Supplier<InputStream> supplier, String expected) throws Exception {
        for (int i = 0; i < 2; i++) {
            try (InputStream is = supplier.get()) {
                assertThat(is).isNotNull();
                assertThat(new String(is.readAllBytes())).isEqualTo(expected);
            }
        }
    }
}
