// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Stops, or with pause pauses, the snapshot space reclaim of a file storage pool. */
public class TPDStopFsSnapClean {
    private String fspoolname;
    private Boolean pause;
    private String arrayUID;

    public String getFspoolname() {
        return fspoolname;
    }

    public void setPause(Boolean pause) {
        this.pause = pause;
    }

    public TPDStopFsSnapClean() {
    }

    public TPDStopFsSnapClean(String fspoolname, Boolean pause, String arrayUID) {
        this.fspoolname = fspoolname;
        this.pause = pause;
        this.arrayUID = arrayUID;
    }

    public boolean isPause() {
        return Boolean.TRUE.equals(pause);
    }
}
