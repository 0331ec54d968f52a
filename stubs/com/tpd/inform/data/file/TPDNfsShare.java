// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import java.util.List;

/** An NFS export of a file store. */
public class TPDNfsShare extends TPDFileShare {
    private String sharePath;
    private List<String> clients;
    private TPDNfsOptions options;

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public List<String> getClients() {
        return clients;
    }

    public void setClients(List<String> clients) {
        this.clients = clients;
    }

    public TPDNfsOptions getOptions() {
        return options;
    }

    public void setOptions(TPDNfsOptions options) {
        this.options = options;
    }

    public TPDNfsShare() {
        setProtocol(TPDFileShareProtocol.NFS);
    }

    /** The options as the comma-separated list the array shows, or null without options. */
    public String getOptionsAsString() {
        return options == null ? null : options.toString();
    }

    public void setOptionsFromString(String optionsString) {
        this.options = optionsString == null ? null : new TPDNfsOptions(optionsString);
    }
}
