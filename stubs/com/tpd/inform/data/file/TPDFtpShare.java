// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

/** An FTP share of a file store. */
public class TPDFtpShare extends TPDFileShare {
    private String shareIp;
    private boolean ssl;
    private TPDFtpOptions options;

    public String getShareIp() {
        return shareIp;
    }

    public void setShareIp(String shareIp) {
        this.shareIp = shareIp;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public TPDFtpOptions getOptions() {
        return options;
    }

    public void setOptions(TPDFtpOptions options) {
        this.options = options;
    }

    public TPDFtpShare() {
        setProtocol(TPDFileShareProtocol.FTP);
    }

    /** The options as the comma-separated name=value list the array shows, or null without options. */
    public String getOptionsAsString() {
        return options == null ? null : options.toString();
    }

    /** Sets SSL from its text form, "true" in any case meaning on. */
    public void setSsl(String ssl) {
        this.ssl = Boolean.parseBoolean(ssl);
    }
}
