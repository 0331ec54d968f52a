// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFileSegment extends TPDBaseObject {
    private String fsckPhaseRequired;
    private String fsckState;
    private String onDiskState;
    private String onDiskVersion;

    public String getFsckPhaseRequired() {
        return fsckPhaseRequired;
    }

    public String getFsckState() {
        return fsckState;
    }

    public String getOnDiskState() {
        return onDiskState;
    }

    public String getOnDiskVersion() {
        return onDiskVersion;
    }
}
