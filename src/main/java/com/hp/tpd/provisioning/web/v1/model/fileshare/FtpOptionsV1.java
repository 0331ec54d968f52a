package com.hp.tpd.provisioning.web.v1.model.fileshare;

/**
 * The Interface FtpOptionsV1.
 *
 */
public interface FtpOptionsV1 {

    /**
     * Gets the ascii mode.
     *
     * @return the ascii mode
     */
    public String getAsciiMode();

    /**
     * Gets the login access mode.
     *
     * @return the login access mode
     */
    public String getLoginAccessMode();

    /**
     * Gets the file access mode.
     *
     * @return the file access mode
     */
    public String getFileAccessMode();

    /**
     * Gets the allow anon ssl.
     *
     * @return the allow anon ssl
     */
    public Boolean getAllowAnonSsl();

    /**
     * Gets the ssl version.
     *
     * @return the ssl version
     */
    public String getSslVersion();

    /**
     * Gets the accept time out.
     *
     * @return the accept time out
     */
    public Long getAcceptTimeOut();

    /**
     * Gets the anon max rate.
     *
     * @return the anon max rate
     */
    public Long getAnonMaxRate();

    /**
     * Gets the anon mkdir write enable.
     *
     * @return the anon mkdir write enable
     */
    public Boolean getAnonMkdirWriteEnable();

    /**
     * Gets the anon other write enable.
     *
     * @return the anon other write enable
     */
    public Boolean getAnonOtherWriteEnable();

    /**
     * Gets the anon umask.
     *
     * @return the anon umask
     */
    public String getAnonUmask();

    /**
     * Gets the anon upload enable.
     *
     * @return the anon upload enable
     */
    public Boolean getAnonUploadEnable();

    /**
     * Gets the anon world readable only.
     *
     * @return the anon world readable only
     */
    public Boolean getAnonWorldReadableOnly();

    /**
     * Gets the chown upload mode.
     *
     * @return the chown upload mode
     */
    public String getChownUploadMode();

    /**
     * Gets the connect timeout.
     *
     * @return the connect timeout
     */
    public Long getConnectTimeout();

    /**
     * Gets the connection mode.
     *
     * @return the connection mode
     */
    public String getConnectionMode();

    /**
     * Gets the data connection timeout.
     *
     * @return the data connection timeout
     */
    public Long getDataConnectionTimeout();

    /**
     * Gets the dirlist enable.
     *
     * @return the dirlist enable
     */
    public Boolean getDirlistEnable();

    /**
     * Gets the file open mode.
     *
     * @return the file open mode
     */
    public String getFileOpenMode();

    /**
     * Gets the force anon data ssl.
     *
     * @return the force anon data ssl
     */
    public Boolean getForceAnonDataSsl();

    /**
     * Gets the force anon logins ssl.
     *
     * @return the force anon logins ssl
     */
    public Boolean getForceAnonLoginsSsl();

    /**
     * Gets the force local data ssl.
     *
     * @return the force local data ssl
     */
    public Boolean getForceLocalDataSsl();

    /**
     * Gets the force local logins ssl.
     *
     * @return the force local logins ssl
     */
    public Boolean getForceLocalLoginsSsl();

    /**
     * Gets the hide ids.
     *
     * @return the hide ids
     */
    public Boolean getHideIds();

    /**
     * Gets the home dir prefix.
     *
     * @return the home dir prefix
     */
    public String getHomeDirPrefix();

    /**
     * Gets the home dir support.
     *
     * @return the home dir support
     */
    public Boolean getHomeDirSupport();

    /**
     * Gets the idle session timeout.
     *
     * @return the idle session timeout
     */
    public Long getIdleSessionTimeout();

    /**
     * Gets the implicit ssl.
     *
     * @return the implicit ssl
     */
    public Boolean getImplicitSsl();

    /**
     * Gets the local max rate.
     *
     * @return the local max rate
     */
    public Long getLocalMaxRate();

    /**
     * Gets the local umask.
     *
     * @return the local umask
     */
    public String getLocalUmask();

    /**
     * Gets the lock upload files.
     *
     * @return the lock upload files
     */
    public Boolean getLockUploadFiles();

    /**
     * Gets the max clients.
     *
     * @return the max clients
     */
    public Long getMaxClients();

    /**
     * Gets the mdtm write.
     *
     * @return the mdtm write
     */
    public Boolean getMdtmWrite();

    /**
     * Gets the no anon password.
     *
     * @return the no anon password
     */
    public Boolean getNoAnonPassword();

    /**
     * Gets the pasv max port.
     *
     * @return the pasv max port
     */
    public Long getPasvMaxPort();

    /**
     * Gets the pasv min port.
     *
     * @return the pasv min port
     */
    public Long getPasvMinPort();

    /**
     * Gets the require ssl reuse.
     *
     * @return the require ssl reuse
     */
    public Boolean getRequireSslReuse();

    /**
     * Gets the text userdb names.
     *
     * @return the text userdb names
     */
    public Boolean getTextUserdbNames();

}
