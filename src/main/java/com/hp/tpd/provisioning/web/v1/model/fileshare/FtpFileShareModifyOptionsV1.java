package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FtpFileShareModifyOptionsV1.
 *
 */
public interface FtpFileShareModifyOptionsV1 {

    /**
     * Sets the ascii mode.
     *
     * @param asciiMode
     *            the new ascii mode
     */
    @JsonProperty("ascii_mode")
    void setAsciiMode(String asciiMode);

    /**
     * Sets the file access mode.
     *
     * @param fileAccessMode
     *            the new file access mode
     */
    @JsonProperty("file_access_mode")
    void setFileAccessMode(String fileAccessMode);

    /**
     * Sets the login access mode.
     *
     * @param loginAccessMode
     *            the new login access mode
     */
    @JsonProperty("login_access_mode")
    void setLoginAccessMode(String loginAccessMode);

    /**
     * Sets the ascii download enable.
     *
     * @param asciiDownloadEnable            the new ascii download enable
     */
    @JsonProperty("ascii_download_enable")
    void setAsciiDownloadEnable(Boolean asciiDownloadEnable);

    /**
     * Sets the ascii upload enable.
     *
     * @param asciiUploadEnable
     *            the new ascii upload enable
     */
    @JsonProperty("ascii_upload_enable")
    void setAsciiUploadEnable(Boolean asciiUploadEnable);

    /**
     * Sets the download enable.
     *
     * @param downloadEnable
     *            the new download enable
     */
    @JsonProperty("download_enable")
    void setDownloadEnable(Boolean downloadEnable);

    /**
     * Sets the write enable.
     *
     * @param writeEnable
     *            the new write enable
     */
    @JsonProperty("write_enable")
    void setWriteEnable(Boolean writeEnable);

    /**
     * Sets the local enable.
     *
     * @param localEnable
     *            the new local enable
     */
    @JsonProperty("local_enable")
    void setLocalEnable(Boolean localEnable);

    /**
     * Sets the anonymous enable.
     *
     * @param anonymousEnable
     *            the new anonymous enable
     */
    @JsonProperty("anonymous_enable")
    void setAnonymousEnable(Boolean anonymousEnable);

    /**
     * Sets the home dir support.
     *
     * @param homeDirSupport
     *            the new home dir support
     */
    @JsonProperty("home_dir_support")
    void setHomeDirSupport(Boolean homeDirSupport);

    /**
     * Sets the home dir prefix.
     *
     * @param homeDirPrefix
     *            the new home dir prefix
     */
    @JsonProperty("home_dir_prefix")
    void setHomeDirPrefix(String homeDirPrefix);

    /**
     * Sets the connection mode.
     *
     * @param connectionMode
     *            the new connection mode
     */
    @JsonProperty("connection_mode")
    void setConnectionMode(String connectionMode);

    /**
     * Sets the pasv min port.
     *
     * @param pasvMinPort
     *            the new pasv min port
     */
    @JsonProperty("pasv_min_port")
    void setPasvMinPort(Long pasvMinPort);

    /**
     * Sets the pasv max port.
     *
     * @param pasvMaxPort
     *            the new pasv max port
     */
    @JsonProperty("pasv_max_port")
    void setPasvMaxPort(Long pasvMaxPort);

    /**
     * Sets the max clients.
     *
     * @param maxClients
     *            the new max clients
     */
    @JsonProperty("max_clients")
    void setMaxClients(Long maxClients);

    /**
     * Sets the file open mode.
     *
     * @param fileOpenMode
     *            the new file open mode
     */
    @JsonProperty("file_open_mode")
    void setFileOpenMode(String fileOpenMode);

    /**
     * Sets the local umask.
     *
     * @param localUmask
     *            the new local umask
     */
    @JsonProperty("local_umask")
    void setLocalUmask(String localUmask);

    /**
     * Sets the anon upload enable.
     *
     * @param anonUploadEnable
     *            the new anon upload enable
     */
    @JsonProperty("anon_upload_enable")
    void setAnonUploadEnable(Boolean anonUploadEnable);

    /**
     * Sets the chown upload mode.
     *
     * @param chownUploadMode
     *            the new chown upload mode
     */
    @JsonProperty("chown_upload_mode")
    void setChownUploadMode(String chownUploadMode);

    /**
     * Sets the anon umask.
     *
     * @param anonUmask
     *            the new anon umask
     */
    @JsonProperty("anon_umask")
    void setAnonUmask(String anonUmask);

    /**
     * Sets the no anon password.
     *
     * @param noAnonPassword
     *            the new no anon password
     */
    @JsonProperty("no_anon_password")
    void setNoAnonPassword(Boolean noAnonPassword);

    /**
     * Sets the anon world readable only.
     *
     * @param anonWorldReadableOnly
     *            the new anon world readable only
     */
    @JsonProperty("anon_world_readable_only")
    void setAnonWorldReadableOnly(Boolean anonWorldReadableOnly);

    /**
     * Sets the anon other write enable.
     *
     * @param anonOtherWriteEnable
     *            the new anon other write enable
     */
    @JsonProperty("anon_other_write_enable")
    void setAnonOtherWriteEnable(Boolean anonOtherWriteEnable);

    /**
     * Sets the anon mkdir write enable.
     *
     * @param anonMkdirWriteEnable
     *            the new anon mkdir write enable
     */
    @JsonProperty("anon_mkdir_write_enable")
    void setAnonMkdirWriteEnable(Boolean anonMkdirWriteEnable);

    /**
     * Sets the require ssl reuse.
     *
     * @param requireSslReuse
     *            the new require ssl reuse
     */
    @JsonProperty("require_ssl_reuse")
    void setRequireSslReuse(Boolean requireSslReuse);
}
