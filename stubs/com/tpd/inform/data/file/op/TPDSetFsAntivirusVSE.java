// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import java.util.List;

/** Sets the virus scan engines of the file services (address and port of each). */
public class TPDSetFsAntivirusVSE {
    private final List<TPDFsAntivirusGlobal> vseList;

    public TPDSetFsAntivirusVSE(List<TPDFsAntivirusGlobal> vseList) {
        this.vseList = vseList;
    }

    public List<TPDFsAntivirusGlobal> getVseList() {
        return vseList;
    }
}
