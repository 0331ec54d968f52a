// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.array;

/** The array's VASA (virtual volume) service settings. */
public class TPDVasaConfig {

    private boolean serviceEnabled;

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }
}
