/*
 * Starts an Apache FtpServer whose user home is a temp folder holding a text file and a binary
 * file under in/, then imports those files through the upload service and checks that each stored
 * record downloads to the same bytes as the remote file. startFtp runs once before any test and
 * stopFtp after all of them. The static home and ftpPort fields are shared by every test and by
 * the ftp, path and remote helpers. The tests cover a batch upload of type "ftp", a refused login,
 * an anonymous login, and an SFTP import from an Apache SSHD server rooted at the same folder.
 */
package com.zalmevel.file.ud.ftp;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.api.WeaverFileUploadService;
import com.zalmevel.file.ud.common.WeaApiResult;
import com.zalmevel.file.ud.dto.FtpFileParam;
import com.zalmevel.file.ud.dto.FtpPathDto;
import com.zalmevel.file.ud.dto.UploadBatchDto;
import com.zalmevel.file.ud.dto.UploadParam;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Imports files from an FTP server started on this machine. */
class FtpImportTest extends AppTestBase {

    private static final String HOST = "localhost";
    /**
     * Text ending in CR LF, so an exact byte match after download shows that the line ending came
     * through unchanged.
     */
    private static final byte[] A = "first file\r\n".getBytes(StandardCharsets.UTF_8);
    /** binary with CR/LF: an ASCII-mode transfer would change it */
    private static final byte[] B = {0, (byte) 0xff, 13, 10, 10, 13, 42};

    /**
     * The field is static, so JUnit makes one folder for the whole class. It is the home of both
     * FTP accounts and the root of the SFTP file system.
     */
    @TempDir
    static Path home;
    private static FtpServer server;
    /**
     * Set in startFtp and read by the ftp helper and the anonymous test, so neither gives a usable
     * port before startFtp has run.
     */
    private static int ftpPort;

    @Autowired
    private WeaverFileUploadService uploadService;
    @Autowired
    private FileDownloadService downloadService;

    @BeforeAll
    static void startFtp() throws Exception {
        Files.createDirectories(home.resolve("in"));
        Files.write(home.resolve("in/a.txt"), A);
        Files.write(home.resolve("in/b.bin"), B);
        // Binding port 0 makes the OS pick a free port. The socket is closed at once so the FTP
        // listener can bind that same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            ftpPort = socket.getLocalPort();
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(ftpPort);
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // With the clear-text encryptor, the password set on BaseUser is stored and compared
        // exactly as given.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        // The user manager must be set on the factory before the saves below, which go through
        // factory.getUserManager().
        factory.setUserManager(users.createUserManager());
        BaseUser user = new BaseUser();
        user.setName("ftpuser");
        user.setPassword("secret");
        user.setHomeDirectory(home.toString());
        factory.getUserManager().save(user);
        // Saved without a password, for the test that builds FtpFileParam with only host, port and
        // paths.
        BaseUser anonymous = new BaseUser();
        anonymous.setName("anonymous");
        anonymous.setHomeDirectory(home.toString());
        factory.getUserManager().save(anonymous);
        server = factory.createServer();
        // From here the server listens on ftpPort, with both accounts rooted at home.
        server.start();
    }

    @AfterAll
    static void stopFtp() {
        server.stop();
    }

    @Test
    void importTwoFilesGivesOneRecordEachWithTheRemoteContent() {
        // A single UploadParam of type "ftp" carries the whole FtpFileParam. keyId 7 is expected
        // back on every result.
        UploadParam uploadParam = new UploadParam();
        uploadParam.setUploadType("ftp");
        uploadParam.setKeyId(7L);
        uploadParam.setFtpFileParam(ftp("secret", path("/in/a.txt", "a.txt", "ka"), path("/in/b.bin", "b.bin", "kb")));
        uploadParam.setRemoteUploadParam(remote("imported.bin"));

        // One param with two remote paths must give two UploadBatchDto records, one per path, and
        // no error infos.
        WeaApiResult<List<UploadBatchDto>> result = uploadService.upload(Collections.singletonList(uploadParam));

        assertThat(result.getErrorInfos()).isEmpty();
        assertThat(result.getData()).hasSize(2);
        for (UploadBatchDto dto : result.getData()) {
            // Results are matched by remote path instead of by position. The identity check
            // expected == A then chooses the key that path was given: "ka" for a.txt, "kb" for
            // b.bin.
            byte[] expected = dto.getFtpPath().equals("/in/a.txt") ? A : B;
            assertThat(dto.getFtpPathKey()).isEqualTo(expected == A ? "ka" : "kb");
            assertThat(dto.getKeyId()).isEqualTo(7L);
            assertThat(downloadService.downloadFile(dto.getFileObj().getId()).getData()).isEqualTo(expected);
        }
    }

    @Test
    void wrongPasswordFailsTheImport() {
        // Only the password differs from the other tests. The expected message holds 530, the FTP
        // reply code for a login that is not accepted.
        WeaApiResult<List<FileObj>> result = uploadService.upload(ftp("wrong", path("/in/a.txt", "a.txt", "ka")),
                null, null, remote("a.txt"));

        assertThat(result.isStatus()).isFalse();
        assertThat(result.getMsg()).contains("530");
    }

    @Test
    void anonymousImportThroughTheHostAndPortConstructor() {
        // No user name or password is passed here, so the import depends on the anonymous account
        // saved in startFtp.
        FtpFileParam param = new FtpFileParam(HOST, ftpPort, Collections.singletonList(path("/in/a.txt", "a.txt", "ka")));
        param.setFtpMode("ftp");

        WeaApiResult<List<FileObj>> result = uploadService.upload(param, null, null, remote("a.txt"));

        assertThat(downloadService.downloadFile(result.getData().get(0).getId()).getData()).isEqualTo(A);
    }

    @Test
    void sftpImportGivesOneRecordEachWithTheRemoteContent(@TempDir Path keys) throws Exception {
        // try-with-resources stops and closes the SSH server when the test ends, even if an
        // assertion fails.
        try (SshServer sshd = SshServer.setUpDefaultServer()) {
            sshd.setHost(HOST);
            // Port 0 binds any free port. getPort() read after start() gives the actual number.
            sshd.setPort(0);
            // The generated host key is written under this test's own temp folder.
            sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keys.resolve("host.ser")));
            // Only the same account and password as the FTP user are accepted, so the ftp helper's
            // credentials work unchanged.
            sshd.setPasswordAuthenticator((user, password, session) -> "ftpuser".equals(user) && "secret".equals(password));
            // Every SFTP session is rooted at home, so /in/a.txt and /in/b.bin resolve to the
            // files written in startFtp.
            sshd.setFileSystemFactory(new VirtualFileSystemFactory(home));
            sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            sshd.start();
            FtpFileParam param = ftp("secret", path("/in/a.txt", "a.txt", "ka"), path("/in/b.bin", "b.bin", "kb"));
            // Replaces the FTP port set by the ftp helper with the SSH server's port, then
            // switches the mode to "sftp".
            param.setFtpPort(sshd.getPort());
            param.setFtpMode("sftp");

            WeaApiResult<List<FileObj>> result = uploadService.upload(param, null, null, remote("imported.bin"));

            assertThat(result.getData()).hasSize(2);
            // Unlike the batch test, this one relies on result order: the first record must hold A
            // and the second B, in the order the paths were passed.
            assertThat(downloadService.downloadFile(result.getData().get(0).getId()).getData()).isEqualTo(A);
            assertThat(downloadService.downloadFile(result.getData().get(1).getId()).getData()).isEqualTo(B);
        }
    }

    /**
     * Builds a param for the FTP account at localhost:ftpPort, with the given password, the paths
     * in their given order, and mode "ftp".
     */
    private static FtpFileParam ftp(String password, FtpPathDto... paths) {
        FtpFileParam param = new FtpFileParam(HOST, ftpPort, "ftpuser", password, Arrays.asList(paths));
        param.setFtpMode("ftp");
        return param;
    }

    /**
     * ftpPath is resolved against the user's home. The key is expected back as ftpPathKey on that
     * path's result.
     */
    private static FtpPathDto path(String ftpPath, String fileName, String key) {
        FtpPathDto dto = new FtpPathDto();
        dto.setFtpPath(ftpPath);
        dto.setFileName(fileName);
        dto.setFtpPathKey(key);
        return dto;
    }

    private static RemoteUploadParam remote(String name) {
        // The second constructor argument is the current time in milliseconds as a string. The
        // module is "document", and the tenant key is set explicitly.
        RemoteUploadParam param = new RemoteUploadParam(name, String.valueOf(System.currentTimeMillis()), "document");
        param.setTenantKey("tenant01");
        return param;
    }
}
