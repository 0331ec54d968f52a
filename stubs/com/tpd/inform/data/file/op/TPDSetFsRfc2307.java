// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Turns RFC 2307 support of the file services on or off. */
public class TPDSetFsRfc2307 {
    private Boolean rfc2307Enabled;

    public Boolean getRfc2307Enabled() {
        return rfc2307Enabled;
    }

    public void setRfc2307Enabled(Boolean rfc2307Enabled) {
        this.rfc2307Enabled = rfc2307Enabled;
    }
}
