/** Stand-in for the platform's stored-file helpers: zip compression (JDK) and symmetric encryption
 * (hutool with BouncyCastle; "SM4" by default) with the key from stubs.file.encryption-key. */
package com.zalmevel.eteams.file.client.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.CipherMode;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.CipherInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class FileSetUtil {
    private static final String DEFAULT_ALGORITHM = "SM4";

    /** Zips the stream as one entry into a temp file. */
    public static File compressedFile(String name, InputStream in) throws IOException {
        File zip = File.createTempFile("compress", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry(StringUtils.defaultIfBlank(name, "file")));
            IOUtils.copy(in, out);
            out.closeEntry();
        }
        return zip;
    }

    /** Extracts the first entry into a new temp folder (the caller deletes the file and its folder). */
    public static File unzipFile(InputStream in) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry entry = zin.getNextEntry();
        if (entry == null) {
            return null;
        }
        File file = new File(Files.createTempDirectory("unzip").toFile(), FileUtil.getName(entry.getName()));
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            IOUtils.copy(zin, out);
        }
        return file;
    }

    public static InputStream encryptFile(InputStream in, String algorithm, Long size) {
        return cipher(in, algorithm, CipherMode.encrypt);
    }

    public static InputStream decryptFile(InputStream in) {
        return cipher(in, DEFAULT_ALGORITHM, CipherMode.decrypt);
    }

    public static InputStream decryptFile(InputStream in, String algorithm, long size) {
        return cipher(in, algorithm, CipherMode.decrypt);
    }

    private static InputStream cipher(InputStream in, String algorithm, CipherMode mode) {
        byte[] key = SecureUtil.md5().digest(FileClientSettings.encryptionKey.getBytes(StandardCharsets.UTF_8));
        SymmetricCrypto crypto = new SymmetricCrypto(StringUtils.defaultIfBlank(algorithm, DEFAULT_ALGORITHM), key);
        crypto.setMode(mode);
        return new CipherInputStream(in, crypto.getCipher());
    }
}
