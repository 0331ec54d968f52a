// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Starts a data retention validation scan of a file store, from the path given. */
public class TPDStartFsArchiveScan {
    private String fpgName;
    private String vfsName;
    private String fstoreName;
    private String path;

    public String getFpgName() {
        return fpgName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public String getPath() {
        return path;
    }

    public TPDStartFsArchiveScan(String fpgName, String vfsName, String fstoreName, String path) {
        this.fpgName = fpgName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.path = path;
    }
}
