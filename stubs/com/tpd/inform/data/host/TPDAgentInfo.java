// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

/** What a host agent reports about the HBA behind a host path. */
public class TPDAgentInfo {

    private String hbaFwVersion;
    private String hbaVendor;
    private String hbaModel;
    private String hbaDrvVersion;

    public String getHbaFwVersion() {
        return hbaFwVersion;
    }

    public String getHbaVendor() {
        return hbaVendor;
    }

    public String getHbaModel() {
        return hbaModel;
    }

    public String getHbaDrvVersion() {
        return hbaDrvVersion;
    }
}
