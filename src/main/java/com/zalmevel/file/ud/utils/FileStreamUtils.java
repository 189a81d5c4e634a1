/*
 * Static helpers that move file content between forms: Base64 text, URLs, temporary files, byte
 * arrays and generated txt or docx documents. Failures are logged and rethrown as unchecked
 * exceptions whose message joins a localized SystemEnv label with the cause's message, so callers
 * never handle checked IO errors. Several helpers create files in the system temp directory and
 * hand them to the caller, while fileToByte deletes the file it reads, so a converted or
 * downloaded file can be read and removed in one step. trustAllHttpsCertificates changes
 * process-wide state for every later HttpsURLConnection.
 */
package com.zalmevel.file.ud.utils;

import cn.hutool.core.io.IoUtil;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.ud.common.ConvertTypeEnum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileStreamUtils {
    private static final Logger logger = LoggerFactory.getLogger(FileStreamUtils.class);

    /**
     * base64 转换为字节流
     *
     * @param base64 base64编码字符串
     * @return 输出字节流
     */
    public static byte[] base64ToByte(String base64) {

        try {
            // A data URI such as data:image/png;base64,AAAA is cut after its last comma so only
            // AAAA is decoded; plain Base64 passes through unchanged.
            if (base64.startsWith("data:")) {
                base64 = base64.substring(base64.lastIndexOf(",") + 1);
            }
            Base64.Decoder decoder = Base64.getDecoder();

            return decoder.decode(base64);
        } catch (Exception e) {
            // Any failure, including a null argument or a character outside the basic Base64
            // alphabet such as a line break, surfaces as IllegalArgumentException carrying the
            // decoder's message.
            logger.error("将base64 转换为文件流失败：", e);
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(211547L,
                    "将base64 转换为文件流失败") + "：" + e.getMessage());
        }
    }

    /**
     * url 字节流获取方式
     *
     * @param loadUrl
     * @return
     */
    public static byte[] loadUrlToByte(String loadUrl) {
        try {
            URL url = new URL(loadUrl);

            // The whole body is buffered in memory; a malformed URL or any read error becomes an
            // IllegalArgumentException naming the URL.
            return IOUtils.toByteArray(url);
        } catch (Exception e) {
            logger.error("下载附件失败：loadUrl={}", loadUrl, e);
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(211548L,
                    "下载附件失败") + "：loadUrl=" + loadUrl + ", error: " + e.getMessage());
        }
    }

    /**
     * Downloads into a new temp file whose name has a random UUID prefix and ends in temp with no
     * dot, and returns it to the caller, who then owns it.
     */
    public static File loadUrlToFile(String loadUrl) {
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        HttpURLConnection httpURLConnection = null;
        File temp = null;
        try {

            URL url = new URL(loadUrl);

            // This is a plain lowercase prefix test; other URLs are cast to HttpURLConnection,
            // which still accepts an HTTPS connection as its subclass but throws
            // ClassCastException for schemes such as file, reported below as
            // IllegalArgumentException.
            if (loadUrl.startsWith("https")) {
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                inputStream = httpsURLConnection.getInputStream();
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();

                inputStream = httpURLConnection.getInputStream();
            }

            temp = File.createTempFile(UUID.randomUUID().toString(), "temp");
            FileUtils.copyInputStreamToFile(inputStream, temp);

            return temp;
        } catch (Exception e) {
            logger.error("下载附件失败：loadUrl={}", loadUrl, e);
            // Removes a partly written file; deleteQuietly also accepts the null left when the
            // failure came before the file was created.
            FileUtils.deleteQuietly(temp);
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(211548L,
                    "下载附件失败") + "：loadUrl=" + loadUrl + ", error: " + e.getMessage());
        } finally {

            // Runs on success and failure alike; disconnect errors are swallowed so they cannot
            // replace the returned file or the original exception.
            IoUtil.close(inputStream);

            try {
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            } catch (Exception ex) {
            }
            try {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 附件根据类型转换
     *
     * @param fileName
     * @param text
     * @param convertType
     * @return
     */
    public static File convertFile(String fileName, String text, String convertType) {
        //类型判断
        if (!ConvertTypeEnum.isContainType(convertType)) {
            throw new RuntimeException(convertType + ": " + SystemEnv.getHtmlLabelName(211559L,
                    "暂不支持此附件转换类型"));
        }

        // Only txt and docx are converted here, and the type becomes the file extension; any other
        // value, whether or not ConvertTypeEnum accepts it, ends in the same unsupported-type
        // RuntimeException.
        switch (convertType) {
            case "txt":
                return convertTxt(text, fileName, convertType);
            case "docx":
                return convertDoc(text, fileName , convertType);
            default:
                throw new RuntimeException(convertType + ": " + SystemEnv.getHtmlLabelName(211559L,
                        "暂不支持此附件转换类型"));
        }
    }

    /**
     * doc文档生成
     *
     * @param text
     * @param convertType
     * @return
     */
    private static File convertDoc(String text, String fileName, String convertType) {
        FileOutputStream stream = null;
        try {

            long start = System.currentTimeMillis();
            // The document holds one left-aligned paragraph with an indented first line and a
            // single run carrying the whole text.
            XWPFDocument docxDocument = new XWPFDocument();
            XWPFParagraph paragraphX = docxDocument.createParagraph();
            paragraphX.setAlignment(ParagraphAlignment.LEFT);

            paragraphX.setFirstLineIndent(400);
            XWPFRun run = paragraphX.createRun();

            run.setText(text);
            // File.createTempFile rejects prefixes under three characters, so the name without its
            // extension is padded with underscores: a.txt gives a__ and .docx gives an empty
            // prefix padded to ___; createTempFile then adds a random part, and convertType
            // supplies the extension.
            File file = File.createTempFile(StringUtils.rightPad(getFilePrefixByFileName(fileName), 3, "_"), "." + convertType);
            stream = new FileOutputStream(file);
            docxDocument.write(stream);

            long end = System.currentTimeMillis();
            logger.info("转换输出时间 --{}", (end - start));
            return file;
        } catch (Exception e) {
            logger.error("转换附件失败，", e);
            throw new RuntimeException(SystemEnv.getHtmlLabelName(211550L,
                    "转换附件失败") + "：" + e.getMessage());
        } finally {
            IoUtil.close(stream);
        }
    }

    /**
     * txt文档生成
     *
     * @param text
     * @return
     */
    private static File convertTxt(String text, String fileName, String convertType) {
        BufferedWriter writer = null;
        try {
            File file = File.createTempFile(StringUtils.rightPad(getFilePrefixByFileName(fileName), 3, "_"), "." + convertType);
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);

            // The text only reaches disk when the finally block closes the writer, which runs
            // before the caller receives the file, so the returned file is complete.
            return file;
        } catch (Exception e) {
            logger.error("转换附件失败，", e);
            throw new RuntimeException(SystemEnv.getHtmlLabelName(211550L,
                    "转换附件失败") + "：" + e.getMessage());
        } finally {
            IoUtil.close(writer);
        }
    }

    /**
     * Strips only the last extension: report.v2.docx gives report.v2, readme stays readme, and a
     * blank or null name gives the localized default label.
     */
    public static String getFilePrefixByFileName(String fileName) {
        if (StringUtils.isBlank(fileName)) {
            return SystemEnv.getHtmlLabelName(211551L, "未命名");
        }
        if (!fileName.contains(".")) {
            return fileName;
        } else {
            return fileName.substring(0, fileName.lastIndexOf("."));
        }
    }

    /**
     * 获取文件的拓展名
     *
     * @param fileName
     * @return
     */
    public static String getFileExtName(String fileName) {

        if (fileName == null) {
            return null;
        } else {
            // Takes the text after the last dot, so archive.tar.gz gives gz and a trailing dot
            // gives an empty string.
            if (fileName.lastIndexOf(".") == -1) {
                return null;
            } else {
                return fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        }

    }

    /**
     * 文件转字节输出
     *
     * @param file
     * @return
     */
    public static byte[] fileToByte(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return IOUtils.toByteArray(fis);
        } catch (Exception e) {
            logger.error("转换后的附件输出字节流失败：", e);
            throw new RuntimeException(SystemEnv.getHtmlLabelName(211555L,
                    "转换后的附件输出字节流失败") + ": " + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    logger.error("关闭文件流失败", e);
                }
            }
            // The input file is deleted whether reading succeeded or failed, so callers must not
            // rely on it afterwards.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 信任https证书
     *
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    public static void trustAllHttpsCertificates() throws NoSuchAlgorithmException,
            KeyManagementException {
        // The single trust manager installed is miTM, which delegates every check to the
        // platform's default X509 trust manager, so certificate validation follows the default
        // trust store.
        TrustManager[] trustAllCerts = new TrustManager[1];
        TrustManager tm = new miTM();
        trustAllCerts[0] = tm;
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, null);
        // Process-wide: every HttpsURLConnection opened afterwards without its own factory uses
        // this context.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * 证书信任管理器类
     */
    static class miTM implements TrustManager, X509TrustManager {
        /**
         * Resolved when each miTM is constructed; construction throws IllegalStateException if no
         * default X509 trust manager can be obtained.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform default trust store; the
                // first X509TrustManager it offers is returned.
                tmf.init((KeyStore) null);
                for (TrustManager t : tmf.getTrustManagers()) {
                    if (t instanceof X509TrustManager) {
                        return (X509TrustManager) t;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }
    }


    /**
     * Copies the stream into a new temp file in 1024-byte chunks and returns it, or null for a
     * null stream; the caller's stream is closed here on success and failure, and the partial file
     * is deleted if copying fails.
     */
    public static File inputStreamToFile(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        FileOutputStream fileOutputStream = null;
        File file = null;
        String uuid = UUID.randomUUID().toString();
        try {
            file = File.createTempFile("inputStreamToFile_" + uuid, ".temp");
            fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len ;
            while ((len = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            logger.error("inputStreamToFile error: ", e);
            FileUtils.deleteQuietly(file);
            throw new RuntimeException("inputStreamToFile error: " + e.getMessage(), e);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                logger.error("关闭流失败：", e);
            }
        }
        return file;
    }
}
