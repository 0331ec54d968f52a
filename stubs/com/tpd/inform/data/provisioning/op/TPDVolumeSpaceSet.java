// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * The CPG and allocation warning and limit (-1 when not set) of a volume's user or copy space.
 */
public class TPDVolumeSpaceSet {
    private long allocLimit = -1;
    private long allocWarning = -1;
    private String cpgName;

    public TPDVolumeSpaceSet() {
    }

    public TPDVolumeSpaceSet(String cpgName, long allocWarning, long allocLimit) {
        this.cpgName = cpgName;
        this.allocWarning = allocWarning;
        this.allocLimit = allocLimit;
    }

    public long getAllocLimit() {
        return allocLimit;
    }

    public void setAllocLimit(long allocLimit) {
        this.allocLimit = allocLimit;
    }

    public long getAllocWarning() {
        return allocWarning;
    }

    public void setAllocWarning(long allocWarning) {
        this.allocWarning = allocWarning;
    }

    public String getCpgName() {
        return cpgName;
    }

    public void setCpgName(String cpgName) {
        this.cpgName = cpgName;
    }
}
