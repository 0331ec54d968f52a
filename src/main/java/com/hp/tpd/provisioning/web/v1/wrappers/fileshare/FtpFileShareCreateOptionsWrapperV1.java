package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateOptionsV1;

/**
 * A plain holder for FTP share options, one field per option. Each value is stored exactly as
 * given, with no validation, conversion or cross-field check. FtpFileShareCreateWrapperV1 keeps an
 * instance of this class through setOptions. Nothing in this class writes the values into a
 * request object.
 */
public class FtpFileShareCreateOptionsWrapperV1 implements FtpFileShareCreateOptionsV1 {

    /**
     * The mode fields (ascii, file access, login access) are free strings. Any value, including
     * null, is accepted.
     */
    private String asciiMode = null;
    private String fileAccessMode = null;
    private String loginAccessMode = null;
    /**
     * All flags are boxed Booleans that start as null. Unlike the SMB wrapper, their setters
     * accept Boolean, so a caller can reset a flag to null.
     */
    private Boolean asciiDownloadEnable = null;
    private Boolean asciiUploadEnable = null;
    private Boolean downloadEnable = null;
    private Boolean writeEnable = null;
    private Boolean localEnable = null;
    private Boolean anonymousEnable = null;
    private Boolean homeDirSupport = null;
    /**
     * Only the prefix string is stored here; nothing links it to homeDirSupport.
     */
    private String homeDirPrefix = null;
    private String connectionMode = null;
    /**
     * The passive port bounds are two independent Longs. Nothing checks that they are in port
     * range or that the minimum does not exceed the maximum. For example, 60000 and 50000 are both
     * accepted.
     */
    private Long pasvMinPort = null;
    private Long pasvMaxPort = null;
    /**
     * The client limit is stored unchanged. Zero, a negative value or null all pass through.
     */
    private Long maxClients = null;
    private String fileOpenMode = null;
    /**
     * The umask values are kept as strings, not parsed as octal numbers. For example, "022" stays
     * the three-character string "022".
     */
    private String localUmask = null;
    /**
     * The anonymous-access flags below are independent fields. Setting anonymousEnable does not
     * set or clear any of them.
     */
    private Boolean anonUploadEnable = null;
    private String chownUploadMode = null;
    private String anonUmask = null;
    private Boolean noAnonPassword = null;
    private Boolean anonWorldReadableOnly = null;
    private Boolean anonOtherWriteEnable = null;
    private Boolean anonMkdirWriteEnable = null;
    private Boolean requireSslReuse = null;

    public String getAsciiMode() {
        return asciiMode;
    }

    @Override
    public void setAsciiMode(String asciiMode) {
        this.asciiMode = asciiMode;
    }

    public String getFileAccessMode() {
        return fileAccessMode;
    }

    @Override
    public void setFileAccessMode(String fileAccessMode) {
        this.fileAccessMode = fileAccessMode;
    }

    public String getLoginAccessMode() {
        return loginAccessMode;
    }

    @Override
    public void setLoginAccessMode(String loginAccessMode) {
        this.loginAccessMode = loginAccessMode;
    }


    /**
     * A getter returns null when its setter was never called or was given null.
     */
    public Boolean getDownloadEnable() {
        return downloadEnable;
    }

    @Override
    public void setDownloadEnable(Boolean downloadEnable) {
        this.downloadEnable = downloadEnable;
    }

    public Boolean getWriteEnable() {
        return writeEnable;
    }

    @Override
    public void setWriteEnable(Boolean writeEnable) {
        this.writeEnable = writeEnable;
    }

    public Boolean getLocalEnable() {
        return localEnable;
    }

    @Override
    public void setLocalEnable(Boolean localEnable) {
        this.localEnable = localEnable;
    }

    public Boolean getAnonymousEnable() {
        return anonymousEnable;
    }

    @Override
    public void setAnonymousEnable(Boolean anonymousEnable) {
        this.anonymousEnable = anonymousEnable;
    }

    public Boolean getHomeDirSupport() {
        return homeDirSupport;
    }

    @Override
    public void setHomeDirSupport(Boolean homeDirSupport) {
        this.homeDirSupport = homeDirSupport;
    }

    public String getHomeDirPrefix() {
        return homeDirPrefix;
    }

    @Override
    public void setHomeDirPrefix(String homeDirPrefix) {
        this.homeDirPrefix = homeDirPrefix;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    @Override
    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public Long getPasvMinPort() {
        return pasvMinPort;
    }

    @Override
    public void setPasvMinPort(Long pasvMinPort) {
        // Stores the lower bound alone; the upper bound in pasvMaxPort is never consulted.
        this.pasvMinPort = pasvMinPort;
    }

    public Long getPasvMaxPort() {
        return pasvMaxPort;
    }

    @Override
    public void setPasvMaxPort(Long pasvMaxPort) {
        this.pasvMaxPort = pasvMaxPort;
    }

    public Long getMaxClients() {
        return maxClients;
    }

    @Override
    public void setMaxClients(Long maxClients) {
        this.maxClients = maxClients;
    }

    public String getFileOpenMode() {
        return fileOpenMode;
    }

    @Override
    public void setFileOpenMode(String fileOpenMode) {
        this.fileOpenMode = fileOpenMode;
    }

    public String getLocalUmask() {
        return localUmask;
    }

    @Override
    public void setLocalUmask(String localUmask) {
        // The string is stored verbatim, so its format depends entirely on the caller.
        this.localUmask = localUmask;
    }

    public Boolean getAnonUploadEnable() {
        return anonUploadEnable;
    }

    @Override
    public void setAnonUploadEnable(Boolean anonUploadEnable) {
        this.anonUploadEnable = anonUploadEnable;
    }

    public String getChownUploadMode() {
        return chownUploadMode;
    }

    @Override
    public void setChownUploadMode(String chownUploadMode) {
        // The chown mode is another unvalidated string.
        this.chownUploadMode = chownUploadMode;
    }

    public String getAnonUmask() {
        return anonUmask;
    }

    @Override
    public void setAnonUmask(String anonUmask) {
        this.anonUmask = anonUmask;
    }

    public Boolean getNoAnonPassword() {
        return noAnonPassword;
    }

    @Override
    public void setNoAnonPassword(Boolean noAnonPassword) {
        // A null argument clears the flag back to unset.
        this.noAnonPassword = noAnonPassword;
    }

    public Boolean getAnonWorldReadableOnly() {
        return anonWorldReadableOnly;
    }

    @Override
    public void setAnonWorldReadableOnly(Boolean anonWorldReadableOnly) {
        this.anonWorldReadableOnly = anonWorldReadableOnly;
    }

    public Boolean getAnonOtherWriteEnable() {
        return anonOtherWriteEnable;
    }

    @Override
    public void setAnonOtherWriteEnable(Boolean anonOtherWriteEnable) {
        this.anonOtherWriteEnable = anonOtherWriteEnable;
    }

    public Boolean getAnonMkdirWriteEnable() {
        return anonMkdirWriteEnable;
    }

    @Override
    public void setAnonMkdirWriteEnable(Boolean anonMkdirWriteEnable) {
        this.anonMkdirWriteEnable = anonMkdirWriteEnable;
    }

    public Boolean getRequireSslReuse() {
        return requireSslReuse;
    }

    @Override
    public void setRequireSslReuse(Boolean requireSslReuse) {
        this.requireSslReuse = requireSslReuse;
    }

    /**
     * The two ASCII transfer flags follow the same store-as-given rule, even though their
     * accessors sit at the end of the class.
     */
    @Override
    public void setAsciiDownloadEnable(Boolean asciiDownloadEnable) {
        this.asciiDownloadEnable = asciiDownloadEnable;
    }

    public Boolean getAsciiDownloadEnable() {
        return asciiDownloadEnable;
    }

    @Override
    public void setAsciiUploadEnable(Boolean asciiUploadEnable) {
        this.asciiUploadEnable = asciiUploadEnable;
    }

    public Boolean getAsciiUploadEnable() {
        return asciiUploadEnable;
    }
}
