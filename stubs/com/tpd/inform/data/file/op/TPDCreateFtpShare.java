// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDFtpOptions;

/** Creates an FTP share of a file store. */
public class TPDCreateFtpShare extends TPDSetFileShare {
    private String shareIp;
    private Boolean ssl;
    private TPDFtpOptions options;

    public String getShareIp() {
        return shareIp;
    }

    public void setShareIp(String shareIp) {
        this.shareIp = shareIp;
    }

    public Boolean getSsl() {
        return ssl;
    }

    public void setSsl(Boolean ssl) {
        this.ssl = ssl;
    }

    public TPDFtpOptions getOptions() {
        return options;
    }

    public void setOptions(TPDFtpOptions options) {
        this.options = options;
    }
}
