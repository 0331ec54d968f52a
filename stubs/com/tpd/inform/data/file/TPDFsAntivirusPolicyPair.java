// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

/**
 * An antivirus policy value and whether it overrides the value inherited from the virtual file server.
 */
public class TPDFsAntivirusPolicyPair {
    private String value;
    private boolean override;

    public TPDFsAntivirusPolicyPair(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }
}
