// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

/**
 * Starts an antivirus scan of a virtual file server, or of a file store (and a path in it) when
 * these are named; with resume, restarts the paused scan with the reporting ID.
 */
public class TPDStartFsAntivirusScan extends TPDBaseOp {
    private final String fspName;
    private final String vfsName;
    private final String fstoreName;
    private final String path;
    private final boolean resume;
    private final String reportingId;

    public TPDStartFsAntivirusScan(String fspName, String vfsName, String fstoreName, String path, boolean resume,
            String reportingId) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.path = path;
        this.resume = resume;
        this.reportingId = reportingId;
    }

    public String getFspName() {
        return fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }
}
