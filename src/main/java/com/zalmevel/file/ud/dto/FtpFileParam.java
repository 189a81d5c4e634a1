/*
 * Holds the connection settings for a remote FTP or SFTP server, plus the list of remote files to
 * fetch, and builds a hutool client from them. The constructors that take arguments check the
 * address and the path list, and the credentialed forms also check the user name and password.
 * Each throws IllegalArgumentException on a blank value. The setters and the no-arg constructor
 * skip every check. A stored port of -1 means none was chosen: getSftpServer maps it to 22 and
 * getFtpServer to 21. getFtpServer builds an anonymous client when both credentials are blank, and
 * applies ftpLinkMode only when one is set.
 */
package com.zalmevel.file.ud.dto;

import cn.hutool.extra.ftp.Ftp;
import cn.hutool.extra.ftp.FtpMode;
import cn.hutool.extra.ssh.Sftp;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class FtpFileParam implements Serializable{
    /**
     * Default SFTP port. The two-argument constructor passes it on, and getSftpServer substitutes
     * it for -1. getFtpServer falls back to 21 instead.
     */
    public static final int port = 22;
    private String ftpIp;
    /**
     * -1 marks an unset port. Only the no-arg constructor leaves it at this value, because every
     * other constructor assigns the port it is given.
     */
    private int ftpPort = -1;
    private String ftpUserName;
    private String ftpPassword;
    private List<FtpPathDto> ftpPathDtoList;
    /**
     * Can be null after the no-arg constructor or setCharset(null). getCharset replaces a null
     * with the platform default when it is first read.
     */
    private java.nio.charset.Charset charset;

    /**
     * A plain string setting carried with the data. getFtpServer reads ftpLinkMode and never looks
     * at this field.
     */
    private String ftpMode;
    //ftp链接模式
    private FtpMode ftpLinkMode;

    public FtpFileParam(String ftpIp, List<FtpPathDto> ftpPathDtoList) {
        // Delegates with port 22 rather than -1, so a client built by getFtpServer from this
        // object also connects on 22, not 21.
        this(ftpIp,port,ftpPathDtoList);
    }

    public FtpFileParam(String ftpIp, int ftpPort, List<FtpPathDto> ftpPathDtoList) {
        if(StringUtils.isBlank(ftpIp))
            throw new IllegalArgumentException("ftpIp 不能为null");
        this.ftpIp = ftpIp;
        this.ftpPort = ftpPort;
        // Blank credentials are stored on purpose. From them getFtpServer builds an anonymous
        // client, while getSftpServer rejects them.
        this.ftpUserName = "";
        this.ftpPassword = "";
        // Validates before assigning, so a rejected list never reaches the field.
        checkFtpPath(ftpPathDtoList);
        this.ftpPathDtoList = ftpPathDtoList;
        this.charset = Charset.defaultCharset();
    }

    public FtpFileParam(String ftpIp, int ftpPort, String ftpUserName, String ftpPassword, List<FtpPathDto> ftpPathDtoList) {
        this(ftpIp,ftpPort,ftpUserName,ftpPassword,ftpPathDtoList,Charset.defaultCharset());
    }

    public FtpFileParam(String ftpIp, int ftpPort, String ftpUserName, String ftpPassword, List<FtpPathDto> ftpPathDtoList, Charset charset) {
        if(StringUtils.isBlank(ftpIp))
            throw new IllegalArgumentException("ftpIp 不能为null");
        this.ftpIp = ftpIp;
        this.ftpPort = ftpPort;
        if(StringUtils.isBlank(ftpUserName))
            throw new IllegalArgumentException("ftpUserName 不能为null");
        this.ftpUserName = ftpUserName;
        if(StringUtils.isBlank(ftpPassword))
            throw new IllegalArgumentException("ftpPassword 不能为null");
        this.ftpPassword = ftpPassword;

        checkFtpPath(ftpPathDtoList);
        this.ftpPathDtoList = ftpPathDtoList;
        // A null charset is replaced here, so objects built this way start with a usable value.
        if(charset==null)
            charset = Charset.defaultCharset();
        this.charset = charset;
    }

    public String getFtpIp() {
        return ftpIp;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpUserName() {
        return ftpUserName;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public Charset getCharset() {
        // Fills in the platform default and stores it, so later reads and toString see the same
        // value.
        if(charset==null)
            charset=Charset.defaultCharset();
        return charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * Requires a user name and password and rejects blank ones, unlike getFtpServer. The checks
     * run again here because setters can change any field after construction.
     */
    public Sftp getSftpServer(){
        if(StringUtils.isBlank(getFtpIp()))
            throw new IllegalArgumentException("ftpIp 不能为null");
        if(StringUtils.isBlank(getFtpUserName()))
            throw new IllegalArgumentException("ftpUserName 不能为null");
        if(StringUtils.isBlank(getFtpPassword()))
            throw new IllegalArgumentException("ftpPassword 不能为null");
        int sftpPort = getFtpPort();
        //端口为-1时使用默认端口22
        if (sftpPort == -1) sftpPort = port;
        return new Sftp(getFtpIp(),sftpPort,getFtpUserName(),getFtpPassword(),getCharset());
    }

    @Override
    public String toString() {
        // The password is written as a fixed mask and never as its value.
        return "FtpFileParam{" +
                "ftpIp='" + ftpIp + '\'' +
                ", ftpPort=" + ftpPort +
                ", ftpUserName='" + ftpUserName + '\'' +
                ", ftpPassword='******'" +
                ", ftpPathDtoList=" + ftpPathDtoList +
                ", charset=" + charset +
                '}';
    }

    public void setFtpIp(String ftpIp) {
        this.ftpIp = ftpIp;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public void setFtpUserName(String ftpUserName) {
        this.ftpUserName = ftpUserName;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    /**
     * Leaves every field unchecked and the port at -1. No path validation runs, so callers fill
     * the object through the setters.
     */
    public FtpFileParam() {
    }

    public List<FtpPathDto> getFtpPathDtoList() {
        return ftpPathDtoList;
    }

    public void setFtpPathDtoList(List<FtpPathDto> ftpPathDtoList) {
        this.ftpPathDtoList = ftpPathDtoList;
    }

    /**
     * Rejects a null or empty list, then checks each entry in order for a blank path or file name.
     * The first bad entry throws and stops the loop.
     */
    private void checkFtpPath(List<FtpPathDto> ftpPathDtoList) {
        if(CollectionUtils.isEmpty(ftpPathDtoList)){
            throw new IllegalArgumentException("ftpPathDto 不能为null");
        }
        for (FtpPathDto ftpPathDto : ftpPathDtoList) {
            if(StringUtils.isBlank(ftpPathDto.getFtpPath()))
                throw new IllegalArgumentException("ftpPath  文件路径不能为null");
            if(StringUtils.isBlank(ftpPathDto.getFileName()))
                throw new IllegalArgumentException("ftp fileName  文件名称不能为null");
        }
    }

    public String getFtpMode() {
        return ftpMode;
    }

    public void setFtpMode(String ftpMode) {
        this.ftpMode = ftpMode;
    }

    /**
     * 获取Ftp链接工具类
     * */
    public Ftp getFtpServer() {
        if (StringUtils.isBlank(getFtpIp())) throw new IllegalArgumentException("ftpIp 不能为null");
        // This local shadows the static port constant, and here the default is 21.
        int port = getFtpPort();
        //端口为-1时使用默认端口21
        if (port == -1) port = 21;
        // The client is chosen below by the credentials. The link mode is applied after
        // construction only when ftpLinkMode is non-null; otherwise the client keeps its own
        // default mode.
        Ftp ftp = null;
        // The connection is anonymous only when both values are blank. If just one is blank, the
        // credentialed constructor gets that blank value.
        if (StringUtils.isBlank(getFtpUserName()) && StringUtils.isBlank(getFtpPassword())) {
            //如果用户名和密码都没有，那么属于匿名链接
            ftp = new Ftp(getFtpIp(), port);
        } else {
            //用户名或密码存在，正常链接
            ftp = new Ftp(getFtpIp(), port,getFtpUserName(),getFtpPassword(), getCharset());
        }
        //设置链接模式
        if(getFtpLinkMode() != null) ftp.setMode(getFtpLinkMode());
        return ftp;
    }

    public FtpMode getFtpLinkMode() {
        return ftpLinkMode;
    }

    public void setFtpLinkMode(FtpMode ftpLinkMode) {
        this.ftpLinkMode = ftpLinkMode;
    }
}
