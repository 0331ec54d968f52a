// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the bond mode of the file services nodes. */
public class TPDSetFsBondMode {
    private final int bondMode;

    public TPDSetFsBondMode(int bondMode) {
        this.bondMode = bondMode;
    }

    public int getBondMode() {
        return bondMode;
    }
}
