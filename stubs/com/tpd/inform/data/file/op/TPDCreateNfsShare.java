// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDNfsOptions;
import java.util.List;

/** Creates an NFS export of a file store. */
public class TPDCreateNfsShare extends TPDSetFileShare {
    private List<String> clients;
    private TPDNfsOptions options;

    public List<String> getClients() {
        return clients;
    }

    public TPDNfsOptions getOptions() {
        return options;
    }

    public void setOptions(TPDNfsOptions options) {
        this.options = options;
    }

    /** Clients given as a comma-separated list; null or blank leaves none. */
    public void setClientsWithString(String clientsString) {
        this.clients = TPDNfsOptions.split(clientsString);
    }

    public String getClientsAsString() {
        return clients == null ? null : String.join(",", clients);
    }

    public String getOptionsAsString() {
        return options == null ? null : options.toString();
    }
}
