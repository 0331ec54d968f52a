// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/** An active VLUN on an iSCSI host path, with the host path's iSCSI name. */
public class TPDVlunISCSI extends TPDVlun {

    private String ISCSIName;

    public String getISCSIName() {
        return ISCSIName;
    }

    public void setISCSIName(String ISCSIName) {
        this.ISCSIName = ISCSIName;
    }
}
