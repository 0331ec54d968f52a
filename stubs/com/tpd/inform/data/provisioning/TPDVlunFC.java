// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/** An active VLUN on a Fibre Channel host path, with the host path's WWN. */
public class TPDVlunFC extends TPDVlun {

    private String WWN;

    public String getWWN() {
        return WWN;
    }

    public void setWWN(String WWN) {
        this.WWN = WWN;
    }
}
