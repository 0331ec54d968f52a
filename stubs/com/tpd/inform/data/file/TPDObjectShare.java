// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

/** An object access share of a file store. */
public class TPDObjectShare extends TPDFileShare {
    private String urlPath;
    private boolean ssl;

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public TPDObjectShare() {
        setProtocol(TPDFileShareProtocol.OBJECT);
    }
}
