// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * What the operations on a file provisioning group share: its name and a requested size in bytes (a grow adds it).
 */
public class TPDFileStoragePoolOp {
    private String fspName;
    private Long requestedSize;

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public Long getRequestedSize() {
        return requestedSize;
    }

    public void setRequestedSize(Long requestedSize) {
        this.requestedSize = requestedSize;
    }
}
